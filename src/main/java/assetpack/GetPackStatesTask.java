/*
 * Asks the bound asset module service for the states of the named packs of the client's package,
 * as the start-download task does, but also hands a listener to the callback.
 */
package assetpack;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import assetcore.AssetModuleService;
import assetcore.RemoteTask;
import app.core.TypedDelegate;

public final class GetPackStatesTask extends RemoteTask {
    public final PackServiceClient owner;
    public final List packNames;
    public final HashMap params;
    public final TaskCompletionSource taskSource;
    public final TypedDelegate listener;

    public GetPackStatesTask(PackServiceClient owner, TaskCompletionSource source, List packNames, HashMap params, TaskCompletionSource taskSource, TypedDelegate listener) {
        super(source);
        this.owner = owner;
        this.packNames = packNames;
        this.params = params;
        this.taskSource = taskSource;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        PackServiceClient client = this.owner;
        List names = this.packNames;
        TaskCompletionSource source = this.taskSource;
        // Pack names become a list of Bundles and params a single Bundle before the call.
        ArrayList packInfo = PackServiceClient.toBundles(names);
        try {
            AssetModuleService manager = client.connection.service;
            String packageName = client.packageName;
            // taskSource goes to PackStatesCallback along with both client handlers and the
            // listener, so completion on success is left to that callback.
            manager.getPackStates(packageName, packInfo, PackServiceClient.toBundle(this.params), new PackStatesCallback(client, source, client.updateHandler, client.sessionHandler, this.listener));
        } catch (RemoteException e) {
            PackServiceClient.logger.error(e, "getPackStates(%s)", names);
            // On RemoteException the names are logged and taskSource fails with the exception
            // wrapped in a RuntimeException.
            source.trySetException(new RuntimeException(e));
        }

    }
}

/*
 * Sends a startDownload request to the bound asset module service for the client's package and a
 * list of pack names.
 */
package assetpack;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;

import assetcore.AssetModuleService;
import assetcore.RemoteTask;

public final class StartDownloadTask extends RemoteTask {
    public final PackServiceClient owner;
    public final ArrayList packNames;
    public final HashMap params;
    public final TaskCompletionSource taskSource;

    public StartDownloadTask(PackServiceClient owner, TaskCompletionSource source, ArrayList packNames, HashMap params, TaskCompletionSource taskSource) {
        super(source);
        this.owner = owner;
        this.packNames = packNames;
        this.params = params;
        this.taskSource = taskSource;
    }

    @Override
    public final void execute() {
        PackServiceClient client = this.owner;
        ArrayList names = this.packNames;
        TaskCompletionSource source = this.taskSource;
        // The names and params are converted to Bundles before the remote call.
        ArrayList packInfo = PackServiceClient.toBundles(names);

        try {
            AssetModuleService manager = client.connection.service;
            String packageName = client.packageName;
            // The callback receives taskSource and both client handlers, so on success completion
            // is left to it rather than to execute.
            manager.startDownload(packageName, packInfo, PackServiceClient.toBundle(this.params), new StartDownloadCallback(client, source, client.updateHandler, client.sessionHandler));
        } catch (RemoteException e) {
            PackServiceClient.logger.error(e, "startDownload(%s)", names);
            // A remote failure is logged and wrapped; trySetException leaves the task unchanged if
            // it has already completed.
            source.trySetException(new RuntimeException(e));
        }

    }
}

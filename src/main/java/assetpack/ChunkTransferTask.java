/*
 * Sends one of two per-chunk requests to the bound asset module service for the client's package.
 * Both branches describe the chunk in a Bundle holding the session id, module name, slice id and
 * chunk number. Both pass an options bundle from PackServiceClient and hand taskSource to a
 * ServiceCallback. They differ in the remote method called, the code given to the callback and how
 * a RemoteException is handled.
 */
package assetpack;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import assetcore.AssetModuleService;
import assetcore.RemoteTask;

/**
 * Each instance carries one chunk's identity and a mode fixed at construction; execute makes a
 * single remote call.
 */
public final class ChunkTransferTask extends RemoteTask {
    // 0 reports a transferred chunk, any other value requests the chunk's file descriptor
    public final int mode;
    public final PackServiceClient owner;
    public final int sessionId;
    public final String moduleName;
    public final String sliceId;
    public final int chunkNumber;
    public final TaskCompletionSource taskSource;

    public ChunkTransferTask(PackServiceClient owner, TaskCompletionSource source, int sessionId, String moduleName, String sliceId, int chunkNumber, TaskCompletionSource taskSource, int mode) {
        super(source);
        this.mode = mode;
        this.owner = owner;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.taskSource = taskSource;
    }

    @Override
    public final void execute() {
        switch (this.mode) {
            case 0:
                PackServiceClient client = this.owner;

                try {
                    AssetModuleService manager = client.connection.service;
                    String packageName = client.packageName;
                    int sessionId = this.sessionId;
                    String moduleName = this.moduleName;
                    String sliceId = this.sliceId;
                    int chunkNumber = this.chunkNumber;
                    // Both branches fill the same four keys from the same fields, so the service
                    // receives an identical chunk description for either request.
                    Bundle bundle = new Bundle();
                    bundle.putInt("session_id", sessionId);
                    bundle.putString("module_name", moduleName);
                    bundle.putString("slice_id", sliceId);
                    bundle.putInt("chunk_number", chunkNumber);
                    Bundle sessionInfo = bundle;
                    // ServiceCallback gets code 2 here and 1 in the descriptor branch, with the
                    // same taskSource.
                    manager.notifyChunkTransferred(packageName, sessionInfo, PackServiceClient.optionsBundle(), new ServiceCallback(client, this.taskSource, 2));
                } catch (RemoteException e) {
                    // In this branch the failure is only logged; taskSource is not completed here.
                    PackServiceClient.logger.error(e, "notifyChunkTransferred");
                }

                return;
            default:
                TaskCompletionSource completion = this.taskSource;
                int chunk = this.chunkNumber;
                String slice = this.sliceId;
                String module = this.moduleName;
                int session = this.sessionId;
                PackServiceClient service = this.owner;

                try {
                    AssetModuleService manager = service.connection.service;
                    String remotePackageName = service.packageName;
                    Bundle sessionInfo = new Bundle();
                    sessionInfo.putInt("session_id", session);
                    sessionInfo.putString("module_name", module);
                    sessionInfo.putString("slice_id", slice);
                    sessionInfo.putInt("chunk_number", chunk);
                    manager.getChunkFileDescriptor(remotePackageName, sessionInfo, PackServiceClient.optionsBundle(), new ServiceCallback(service, completion, 1));
                } catch (RemoteException e) {
                    // The warning records module, slice, chunk and session but not the exception,
                    // which is instead wrapped into the failed task.
                    PackServiceClient.logger.warn("getChunkFileDescriptor(%s, %s, %d, session=%d)", module, slice, chunk, session);
                    completion.trySetException(new RuntimeException(e));
                }

                return;
        }
    }
}

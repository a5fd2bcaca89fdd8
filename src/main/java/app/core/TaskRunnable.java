/*
 * A Runnable that carries three untyped objects and a case number; run() switches on the number
 * and casts target, payload and extra to the types that case needs, so a mismatched construction
 * fails with ClassCastException when run. The cases report a finished upload job to its service,
 * send a request under a crash guard, apply a bundle to an asset pack service, total and register
 * pack states, delete a pack file, forward a service connection, and make two binder calls. The
 * pack-state and pack-removal cases report their outcome through the TaskCompletionSource held in
 * extra.
 */
package app.core;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import binder.BaseProxy;
import com.facebook.r_2;
import com.google.android.gms.internal.firebase_auth_api.V_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.assetpacks.a_2;
import com.google.android.play.core.assetpacks.bn;
import com.google.android.play.core.hsdp.protocol.PrewarmRequest;
import connection.ServiceConnectionCallback;
import jobs.JobServiceHolder;
import links.LinkBuilder;
import packerrors.PackException;
import packs.AssetPackService;
import packs.BundleCall;
import packs.PackSessionManager;
import packs.PackStates;
import packs.PackStorage;
import packs.SizeResult;
import packs.Synchronizer;
import parcel.ParcelHelper;
import prewarm.HsdpClient;
import prewarm.PrewarmCallbackStub;
import prewarm.PrewarmEntry;
import prewarm.PrewarmListener;
import prewarm.SessionCallback;
import prewarm.SessionStub;
import remote.HpoaHolder;
import requests.RequestData;
import requests.RequestSender;
import safety.CrashGuard;
import services.HpoaService;
import services.HpoaServiceProxy;
import services.HsdpService;
import services.HsdpServiceProxy;
import text.Texts;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class TaskRunnable implements Runnable
{
    /**
     * Values 0 to 6 select the named branches; any other value runs the prewarm branch in default.
     */
    public final int caseId;
    public final Object extra;
    public final Object target;
    public final Object payload;


    public TaskRunnable(int caseId, Object target, Object payload, Object extra)
    {
        this.caseId = caseId;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }


    /**
     * The testing flag is not stored; this constructor differs from the first only in argument
     * order.
     */
    public TaskRunnable(Object extra, Object target, Object payload, boolean testing, int caseId)
    {
        this.caseId = caseId;
        this.extra = extra;
        this.target = target;
        this.payload = payload;
    }


    @Override
    public final void run()
    {
        switch (this.caseId)
        {
            case 0:
            {
                JobServiceHolder jobServiceHolder = (JobServiceHolder) this.target;
                Logger logger = (Logger) this.payload;
                JobParameters jobParameters = (JobParameters) this.extra;
                // The log line is written before the parameters go to the service's handleJob,
                // which requires the held service to implement JobCallback.
                logger.info.log("AppMeasurementJobService processed last upload request.");
                ((JobCallback) ((Service) jobServiceHolder.service)).handleJob(jobParameters);

                break;
            }
            case 1:
            {
                // The body runs only when CrashGuard.isSafe returns false, and any Throwable from
                // sending is handed to CrashGuard.report instead of leaving run().
                if (!CrashGuard.isSafe(this))
                {
                    try
                    {
                        RequestData data = (RequestData) this.extra;
                        // extra supplies the source and params, target the receiver, and payload
                        // the string argument.
                        RequestSender.send(data.source, (r_2) this.target, data.params, (String) this.payload);
                    }
                    catch (Throwable throwable)
                    {
                        CrashGuard.report(this, throwable);
                    }
                }

                break;
            }
            case 2:
            {
                AssetPackService assetPackService = (AssetPackService) this.target;
                Synchronizer synchronizer = assetPackService.lock;
                Bundle bundle = (Bundle) this.payload;
                synchronizer.getClass();
                // The decision is made inside the synchronizer with a BundleCall, so the bundle is
                // checked under its lock.
                boolean execute = (Boolean) synchronizer.runSynchronized(new BundleCall(synchronizer, bundle, 0));

                // Only a true result posts the pack state to the handler and then flushes the
                // session manager.
                if (execute)
                {
                    bn packState = (bn) this.extra;
                    assetPackService.handler.post(new V_2(20, assetPackService, packState));
                    ((PackSessionManager) assetPackService.provider.get()).flush();
                }

                break;
            }
            case 3:
            {
                PackStates packStates = (PackStates) this.target;
                packStates.getClass();
                long totalSize = 0;
                HashMap<String, bn> sizes = new HashMap<>();
                ArrayList<String> pendingPacks = (ArrayList<String>) this.payload;

                // The first pass reads every pack's state and sums field e; a PackException fails
                // the task and returns before any state is written. For example, packs with e of
                // 100 and 250 give a totalSize of 350. A name listed twice is added twice to the
                // total, but the map keeps one entry for it.
                for (String pack : pendingPacks)
                {
                    try
                    {
                        bn state = packStates.getState(1, pack);
                        totalSize += state.e;
                        sizes.put(pack, state);
                    }
                    catch (PackException e)
                    {
                        ((TaskCompletionSource) this.extra).setException(e);

                        return;
                    }
                }

                // The second pass gives each pack a fresh id from the shared counter and sets
                // states 1, 2 and 3 in that order. If an exception occurs here, packs handled
                // earlier keep their new states.
                for (String pack : pendingPacks)
                {
                    try
                    {
                        int id = PackStates.index.getAndIncrement();
                        packStates.setState(id, 1, pack);
                        packStates.setState(id, 2, pack);
                        packStates.setState(id, 3, pack);
                    }
                    catch (PackException e)
                    {
                        ((TaskCompletionSource) this.extra).setException(e);

                        return;
                    }
                }

                ((TaskCompletionSource) this.extra).setResult(new SizeResult(totalSize, sizes));

                break;
            }
            case 4:
            {
                a_2 removal = (a_2) this.target;
                String name = (String) this.payload;
                PackStorage packStorage = removal.a;
                // Completed when the file is already absent or its deletion succeeds; the short
                // circuit skips deleting a file that does not exist.
                boolean completed = !packStorage.fileFor(name).exists() || PackStorage.deleteFile(packStorage.fileFor(name));

                // On success the task result is set to null before the session manager is told
                // that the pack was removed.
                if (completed)
                {
                    ((TaskCompletionSource) this.extra).setResult(null);

                    ((PackSessionManager) removal.j.get()).onPackRemoved(name);
                }
                else
                {
                    ((TaskCompletionSource) this.extra).setException(new IOException(Texts.concat("Failed to remove pack ", name,".")));
                }

                break;
            }
            // Forwards the component name in target and the binder in payload to the connection
            // callback held in extra.
            case 5:
            {
                ((ServiceConnectionCallback) this.extra).onServiceConnected((ComponentName) this.target, (IBinder) this.payload);

                break;
            }
            case 6:
            {
                try
                {
                    Bundle bundle = (Bundle) this.payload;
                    SessionStub sessionStub = (SessionStub) this.target;
                    SessionCallback sessionCallbackStub = (SessionCallback) this.extra;
                    HpoaHolder hpoaHolder = sessionStub.holder;

                    // A missing holder throws NullPointerException, which the RemoteException
                    // catch does not handle, so it leaves run().
                    if (hpoaHolder == null)
                    {
                        throw new NullPointerException();
                    }

                    HpoaService hpoaService = (HpoaService) (IInterface) hpoaHolder.binder;

                    // A null binder skips the call without logging anything.
                    if (hpoaService != null)
                    {
                        BaseProxy proxy = (HpoaServiceProxy) hpoaService;
                        Parcel parcel = proxy.obtainData();
                        int protocolVersion = ParcelHelper.protocolVersion;
                        // Writing 1 before the bundle follows the AIDL convention for a non-null
                        // parcelable.
                        parcel.writeInt(1);
                        bundle.writeToParcel(parcel, 0);
                        parcel.writeStrongBinder(sessionCallbackStub);
                        // Transaction code 1 carries the bundle and callback written above; their
                        // order must match what the service reads.
                        proxy.transact(1, parcel);
                    }
                }
                catch (RemoteException e)
                {
                    Log.e("HpoaClientImpl", "Failed to call hpoaService.startSession", e);
                }

                break;
            }
            default:
            {
                try
                {
                    ArrayList<PrewarmEntry> entries = (ArrayList<PrewarmEntry>) this.payload;
                    PrewarmListener prewarmListener = (PrewarmListener) this.extra;
                    HsdpClient hsdpClient = (HsdpClient) this.target;
                    // Default branch: sends prewarm requests for the entries in payload to the
                    // service bound in the client's holder.
                    HsdpService hsdpService = (HsdpService) (IInterface) hsdpClient.holder.binder;

                    if (hsdpService != null)
                    {
                        String packageName = hsdpClient.context.getPackageName();
                        ArrayList<PrewarmRequest> requests = new ArrayList<>();

                        for (PrewarmEntry entry : entries)
                        {
                            // Each entry becomes a PrewarmRequest with its name, a link string
                            // built from name, target and variant, and its extras.
                            requests.add(new PrewarmRequest(entry.name, LinkBuilder.build(entry.name, entry.target, entry.variant).toString(), entry.extras));
                        }

                        // The callback stub holds both the client and the listener, so results
                        // return through the same client.
                        PrewarmCallbackStub prewarmCallbackStub = new PrewarmCallbackStub(hsdpClient, prewarmListener);
                        BaseProxy proxy = (HsdpServiceProxy) hsdpService;
                        Parcel parcel = proxy.obtainData();
                        // The package name, request list and callback binder are written in the
                        // order the service reads them.
                        parcel.writeString(packageName);
                        parcel.writeTypedList(requests);
                        int protocolVersion = ParcelHelper.protocolVersion;
                        parcel.writeStrongBinder(prewarmCallbackStub);
                        proxy.transact(1, parcel);
                    }
                }

                catch (DeadObjectException e)
                {
                    // DeadObjectException is a subclass of RemoteException, so its catch must come
                    // first to log a dead service separately.
                    Log.e("HsdpClientImpl", "hsdpService is dead", e);
                }

                catch (RemoteException e)
                {
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.prewarm", e);
                }

                break;
            }
        }
    }
}

/*
 * Holds a type code and three untyped values, and on run selects one branch by that code, casts
 * the values to that branch's expected classes and makes one call or a short sequence of calls
 * with them. Branches cover ad SDK callbacks, login result handling, task continuations, messaging
 * and crash reporting, Firestore mutation writes, named-query lookup, bundle loading and target
 * registration. No state is shared between branches; each reads only the stored fields. A type
 * paired with values of the wrong classes fails only when run executes, with a ClassCastException,
 * and any code outside 0 to 27 falls into the target-registration branch.
 */
package com.applovin.mediation.unity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.sdk.AppLovinSdkConfiguration
import com.facebook.FacebookRequestError
import com.facebook.bolts.c_2
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.facebook.r_2
import com.facebook.w_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.Timestamp
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.LoadBundleTaskProgress
import com.google.firebase.firestore.bundle.BundleMetadata
import com.google.firebase.firestore.core.AsyncEventListener
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.core.Query
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.Store
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.publisher.MolocoAdError
import com.tiktok.appevents.TTAppEventLogger
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.core.properties.SdkProperties
import com.vungle.ads.internal.AnalyticsClient
import com.vungle.ads.internal.downloader.l_2
import com.vungle.ads.internal.load.k_2
import com.vungle.ads.internal.model.j3_2
import com.vungle.ads.internal.network.o_2
import com.vungle.ads.internal.protos.Sdk

import bundle.BundleImporter
import bundle.BundleStreamReader
import bundle.NamedQueryResult

import engine.BundleSaveTask

import java.io.IOException
import java.util.concurrent.CancellationException

import local.LocalDocumentStore
import local.LocalStoreCall
import local.LocalWriteResult
import local.TargetEntry
import local.TargetHolder
import local.TargetPurpose

import logging.Logger

import media.DownstreamFormat
import media.DownstreamFormatListener
import media.TrackHolder

import mutations.PendingMutation

import org.json.JSONObject

import targets.TargetQuery

import app.bridge.Wrapper

import writes.LocalWriteTask

// Runs one of several deferred callbacks, chosen by [type], with up to three arguments.
class DispatchRunnable(
    @JvmField val type: Int,
    @JvmField val instance: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?
) : Runnable {

    /**
     * Nothing records that run has executed, so calling it twice repeats the branch's side
     * effects.
     */
    override fun run() {
        when (type) {
            // Branches 0 to 5 pass the manager and both arguments straight to its static members;
            // the expected argument classes differ per branch, for example two MaxAd values for 4
            // but a MaxAd and a MaxError for 5.
            0 -> MaxUnityAdManager.g(
                instance as MaxUnityAdManager,
                arg1 as MaxUnityAdManager.Listener,
                arg2 as AppLovinSdkConfiguration
            )
            1 -> MaxUnityAdManager.C(
                instance as MaxUnityAdManager,
                arg1 as MaxAd,
                arg2 as MaxReward
            )
            2 -> MaxUnityAdManager.e(
                instance as MaxUnityAdManager,
                arg1 as String,
                arg2 as MaxError
            )
            3 -> MaxUnityAdManager.E(
                instance as MaxUnityAdManager,
                arg1 as MaxAd,
                arg2 as String
            )
            4 -> MaxUnityAdManager.f(
                instance as MaxUnityAdManager,
                arg1 as MaxAd,
                arg2 as MaxAd
            )
            5 -> MaxUnityAdManager.G(
                instance as MaxUnityAdManager,
                arg1 as MaxAd,
                arg2 as MaxError
            )
            // Runs a continuation on a finished source task and feeds its outcome into the task
            // source held by the wrapper's delegate.
            6 -> {
                val wrapper = instance as Wrapper
                val taskSource = wrapper.delegate as com.facebook.bolts.e_2<Any?>
                val continuation = arg1 as c_2<Any?, Any?>
                val sourceTask = arg2 as com.facebook.bolts.e_2<Any?>
                try {
                    // The continuation's return value becomes the result handed to the task
                    // source.
                    val successResult = continuation.then(sourceTask)
                    if (!taskSource.e(successResult)) {
                        // This throw sits inside the try, so the general Exception catch below
                        // receives it and passes it to setTaskError rather than letting it leave
                        // run.
                        throw IllegalStateException("Cannot set the result of a completed task.")
                    }
                } catch (e: CancellationException) {
                    if (!taskSource.d()) {
                        // Unlike the throw above, this one is raised inside a catch block, so it
                        // propagates out of run.
                        throw IllegalStateException("Cannot cancel a completed task.")
                    }
                } catch (e: Exception) {
                    // Any other failure, including one thrown by the continuation, is recorded on
                    // the wrapper instead of propagating.
                    wrapper.setTaskError(e)
                }
            }
            // Both handler calls take the same request and bundle; a success ends with r getting
            // the bundle and a null error.
            7 -> {
                val handler = instance as CustomTabLoginMethodHandler
                val loginClient = arg1 as LoginClient.Request
                val resultBundle = arg2 as Bundle
                try {
                    handler.i(resultBundle, loginClient)
                    handler.r(loginClient, resultBundle, null)
                } catch (ex: r_2) {
                    // If i or r throws r_2, r is called again with a null bundle and the caught
                    // exception.
                    handler.r(loginClient, null, ex)
                }
            }
            // Same input pair as branch 7, but a success ends with q, and failures are routed to p
            // in two forms.
            8 -> {
                val handler = instance as NativeAppLoginMethodHandler
                val loginClient = arg1 as LoginClient.Request
                val resultBundle = arg2 as Bundle
                try {
                    handler.i(resultBundle, loginClient)
                    handler.q(resultBundle, loginClient)
                } catch (ex: w_2) {
                    // w_2 is matched before r_2; its b field supplies the request error whose d,
                    // a() and b.toString() become p's last three arguments.
                    val facebookRequestError: FacebookRequestError = ex.b
                    handler.p(
                        loginClient,
                        facebookRequestError.d,
                        facebookRequestError.a(),
                        facebookRequestError.b.toString()
                    )
                } catch (e: r_2) {
                    // For other r_2 failures only the message is passed, and the first and third
                    // detail arguments are null.
                    handler.p(loginClient, null, e.message, null)
                }
            }
            // The Map cast is unchecked for its key and value types, so a map with other element
            // types passes here and fails only where an entry is used.
            9 -> CrashlyticsCore.i(instance as CrashlyticsCore, arg1 as Throwable, arg2 as Map<String, String>)
            10 -> {
                val intent = arg1 as Intent
                val taskCompletionSource = arg2 as TaskCompletionSource<Void?>
                val handler = instance as com.google.firebase.messaging.h_2
                try {
                    handler.b(intent)
                } finally {
                    // Runs even when b throws, so the completion source is always resolved with
                    // null; the exception still leaves run afterwards.
                    taskCompletionSource.setResult(null)
                }
            }
            // Passes the messaging instance, a completion source and a stored token to the static
            // a on FirebaseMessaging.
            11 -> {
                FirebaseMessaging.a(
                    instance as FirebaseMessaging,
                    arg1 as TaskCompletionSource<Void?>,
                    arg2 as Store.Token
                )
            }
            // arg2 is forwarded uncast, so any value, including null, reaches the callee.
            12 -> com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2.c(
                instance as com.mbridge.msdk.config.dynamic.binddata.wrapper.d_2,
                arg1 as String,
                arg2
            )
            // arg1 must be a Context and arg2 a String, passed with the manager instance to its
            // static b.
            13 -> {
                val context = arg1 as Context
                com.mbridge.msdk.config.manager.a_2.b(
                    instance as com.mbridge.msdk.config.manager.a_2,
                    context,
                    arg2 as String
                )
            }
            // Requires the AdCreateError subtype; branch 15 accepts any MolocoAdError. Both report
            // only the error's toString text together with the arg1 string.
            14 -> {
                val err = arg2 as MolocoAdError.AdCreateError
                (instance as MolocoUnityLoadCallback).onAdLoadFailed(
                    arg1 as String,
                    err.toString()
                )
            }
            15 -> {
                val err = arg2 as MolocoAdError
                (instance as MolocoUnityLoadCallback).onAdLoadFailed(
                    arg1 as String,
                    err.toString()
                )
            }
            // Here instance is a String and is passed first, ahead of the two JSON objects.
            16 -> {
                val description = arg2 as JSONObject
                TTAppEventLogger.f(
                    instance as String,
                    arg1 as JSONObject,
                    description
                )
            }
            // Branches 17 and 18 share one shape and differ only in taking a show listener or a
            // load listener and in the static member called.
            17 -> {
                val description = arg2 as Throwable
                UnityAds.a(
                    instance as IUnityAdsShowListener,
                    arg1 as String,
                    description
                )
            }
            18 -> {
                val description = arg2 as Throwable
                UnityAds.c(
                    instance as IUnityAdsLoadListener,
                    arg1 as String,
                    description
                )
            }
            // arg1 is an initialization error value and arg2 its text, passed with the listener.
            19 -> {
                val description = arg2 as String
                SdkProperties.a(
                    instance as IUnityAdsInitializationListener,
                    arg1 as UnityAds.UnityAdsInitializationError,
                    description
                )
            }
            // The listener is arg1 rather than instance; the holder supplies the index and period
            // id sent with the new format.
            20 -> {
                val holder = instance as TrackHolder
                val index = holder.index
                val format = arg2 as DownstreamFormat
                (arg1 as DownstreamFormatListener).onDownstreamFormatChanged(
                    index,
                    holder.periodId,
                    format
                )
            }
            // Here instance is an error reason, sent with a URL and a listener to the static b on
            // AnalyticsClient.
            21 -> {
                val url = arg1 as String
                val listener = arg2 as com.vungle.ads.internal.util.s_2
                AnalyticsClient.b(instance as Sdk.SDKError.Reason, url, listener)
            }
            22 -> {
                val downloadRequest = arg1 as l_2
                val callback = arg2 as com.vungle.ads.internal.downloader.e_2
                com.vungle.ads.internal.downloader.i_2.a(
                    instance as com.vungle.ads.internal.downloader.i_2,
                    downloadRequest,
                    callback
                )
            }
            // The payload may be null; the response is cast without a null check.
            23 -> {
                val payload = arg1 as j3_2?
                val response = arg2 as o_2
                k_2.a(instance as com.vungle.ads.internal.load.l_2, payload, response)
            }
            24 -> {
                val exception = arg2 as FirebaseFirestoreException?
                val listener = instance as AsyncEventListener<Any?>
                // The flag is read when run executes rather than when the runnable was created, so
                // a listener flagged after scheduling still receives no event.
                if (!listener.c) {
                    listener.b.onEvent(arg1, exception)
                }
            }
            // Writes a list of mutations locally, records the caller's completion source under the
            // new batch id, applies the resulting changes and then flushes remote sync.
            25 -> {
                val syncManager = (instance as FirestoreClient).i
                // Called before anything is read or written, so a failure here stops the branch
                // with nothing stored.
                syncManager.requireReady("writeMutations")
                val localStore = syncManager.localStore
                val timestamp = Timestamp.now()
                // A set keeps each document key once: three mutations touching two documents yield
                // two keys.
                val keys = HashSet<Any?>()
                val mutations = arg1 as List<PendingMutation>
                for (mutation in mutations) {
                    keys.add(mutation.key)
                }
                val localWrite = LocalWriteTask(
                    localStore,
                    keys,
                    mutations,
                    timestamp,
                    8
                )
                // The write runs through the persistence layer under the given label and returns
                // the batch id and the changes it produced.
                val result = localStore.persistence.runForResult("Locally write mutations", localWrite) as LocalWriteResult
                val batchId = result.batchId
                val map = syncManager.pendingWrites
                // getOrPut creates the per-user map the first time a user writes, so later batches
                // for that user add to the same map.
                val tasks = map.getOrPut(syncManager.currentUser) { HashMap<Any?, Any?>() } as MutableMap<Any?, Any?>
                // arg2 may be null; the entry is stored either way, keyed by batchId.
                tasks[batchId] = arg2 as TaskCompletionSource<*>?
                syncManager.applyChanges(result.changes, null)
                // The source is registered and the changes applied before the flush, so anything
                // looking up this batch id during or after the flush finds it.
                syncManager.remoteSync.flush()
            }
            // Looks up a query by name in the local store and resolves the completion source with
            // a rebuilt Query, or with null when the name is unknown.
            26 -> {
                val localStore = (instance as FirestoreClient).g
                val queryName = arg1 as String
                val getNamedQuery = LocalStoreCall(2, localStore, queryName)
                val namedQuery = localStore.persistence.runForResult("Get named query", getNamedQuery) as NamedQueryResult?
                val taskCompletionSource = arg2 as TaskCompletionSource<Query?>
                // An unknown name is not an error: the task succeeds with a null query.
                if (namedQuery != null) {
                    val namedTarget = namedQuery.namedTarget
                    val q = Query.l
                    val target = namedTarget.target
                    // All fields come from the stored target except the limit type, which is taken
                    // from the named target.
                    taskCompletionSource.setResult(
                        Query(target.d, target.e, target.c, target.b, target.f, namedTarget.limitType, target.g, target.h)
                    )
                } else {
                    taskCompletionSource.setResult(null)
                }
            }
            // Streams a bundle into the local store, reporting progress on the task, and always
            // closes the input stream afterwards.
            27 -> {
                val bundleReader = arg1 as BundleStreamReader
                val inputStream = bundleReader.input
                val loadBundleTask = arg2 as LoadBundleTask
                val syncManager = (instance as FirestoreClient).i
                val localStore = syncManager.localStore
                val asyncQueue = localStore.persistence
                try {
                    try {
                        var bundleMetadata = bundleReader.metadata
                        // Metadata is read lazily: when the reader holds none, the first element
                        // must be a BundleMetadata or the load fails.
                        if (bundleMetadata == null) {
                            val metadataElement = bundleReader.readElement()
                            if (metadataElement !is BundleMetadata) {
                                bundleReader.fail("Expected first element in bundle to be a metadata object")
                                // fail is called first, then this throw leaves the try and is
                                // caught below, turning the load into an INVALID_ARGUMENT failure.
                                throw NullPointerException()
                            }
                            bundleReader.metadata = metadataElement
                            // Resetting the counter makes later byte counts exclude the metadata
                            // element.
                            bundleReader.bytesRead = 0L
                            bundleMetadata = metadataElement
                        }
                        // If the store reports the bundle as already covered, the task succeeds
                        // without reading any elements; the finally block still closes the stream.
                        if (asyncQueue.runForResult("Has newer bundle", LocalStoreCall(1, localStore, bundleMetadata)) as Boolean) {
                            loadBundleTask.setResult(LoadBundleTaskProgress.forSuccess(bundleMetadata))
                            return
                        }
                        // Initial progress is reported once before any element is added.
                        loadBundleTask.updateProgress(LoadBundleTaskProgress.forInitial(bundleMetadata))
                        val bundleLoader = BundleImporter(localStore, bundleMetadata)
                        // Holds the byte count at the previous element so each element is charged
                        // only its own bytes.
                        var lastBytes: Long = 0
                        while (true) {
                            // The same first-element rule is re-applied whenever the reader's
                            // metadata is null at the top of a pass.
                            if (bundleReader.metadata == null) {
                                val bundleElement = bundleReader.readElement()
                                if (bundleElement !is BundleMetadata) {
                                    bundleReader.fail("Expected first element in bundle to be a metadata object")
                                    throw NullPointerException()
                                }
                                bundleReader.metadata = bundleElement
                                bundleReader.bytesRead = 0L
                            }
                            // A null element marks the end of the stream and ends the loop.
                            val element = bundleReader.readElement() ?: break
                            val progress = bundleReader.bytesRead
                            // Example: bytesRead values of 120 and then 300 give deltas of 120 and
                            // 180 for the two elements.
                            val taskProgress = bundleLoader.addElement(element, progress - lastBytes)
                            // addElement may return null, in which case no progress update is sent
                            // for that element.
                            if (taskProgress != null) {
                                loadBundleTask.updateProgress(taskProgress)
                            }
                            lastBytes = progress
                        }
                        // The collected changes are applied only after every element has been
                        // read, and the bundle is saved after that, before success is reported.
                        syncManager.applyChanges(bundleLoader.finish(), null)
                        asyncQueue.run("Save bundle", BundleSaveTask(5, localStore, bundleMetadata))
                        loadBundleTask.setResult(LoadBundleTaskProgress.forSuccess(bundleMetadata))
                    } catch (t: Exception) {
                        Logger.log(2, "Firestore", "Loading bundle failed : %s", t)
                        loadBundleTask.setException(
                            FirebaseFirestoreException(
                                "Bundle failed to load",
                                FirebaseFirestoreException.Code.INVALID_ARGUMENT,
                                t
                            )
                        )
                    }
                } finally {
                    try {
                        // A failure while closing is logged and swallowed, so it cannot replace
                        // the task's result or exception.
                        inputStream.close()
                    } catch (t2: IOException) {
                        Logger.log(2, "SyncEngine", "Exception while closing bundle", t2)
                    }
                }
            }
            else -> {
                // Default branch: allocates a target id, fills the holder with it and a new listen
                // target entry, then adds that entry to the target cache.
                val localStore = instance as LocalDocumentStore
                val targetIdGenerator = localStore.targetIdGenerator
                val targetId = targetIdGenerator.nextId
                // The generator advances by 2, so ids keep the parity of its starting value: a
                // nextId of 4 gives this target 4 and leaves 6 for the next.
                targetIdGenerator.nextId = targetId + 2
                val targetHolder = arg1 as TargetHolder
                targetHolder.targetId = targetId
                // The entry is stamped with the persistence layer's current sequence number at
                // allocation time.
                val sequenceNumber = localStore.persistence.sequenceSource().currentSequenceNumber()
                val targetData = TargetEntry(arg2 as TargetQuery, targetId, sequenceNumber, TargetPurpose.LISTEN)
                targetHolder.targetData = targetData
                // The holder is filled before the cache insert, so it already has the id and entry
                // even if addTarget throws.
                localStore.targetCache.addTarget(targetData)
            }
        }
    }
}

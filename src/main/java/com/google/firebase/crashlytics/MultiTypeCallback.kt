/*
 * Bundles many single-method callbacks into one class that holds an untyped target and a kind.
 * Each interface method casts target to the type it needs, then either forwards to a helper on
 * that type or runs logic inline: timing Crashlytics setup, backfilling Firestore indexes, parsing
 * a messaging registration bundle or checking transaction read versions. Only apply,
 * create(container), onActivityResult and then consult kind; the rest ignore it. Whoever builds an
 * instance must pair the target's type with the method and kind that will be called, since a
 * mismatch surfaces as a ClassCastException at call time.
 */
package com.google.firebase.crashlytics

import analytics.AnalyticsComponent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.datastore.preferences.protobuf.T_2
import auth.AuthTokenProvider
import callbacks.CompletionListener
import codecs.CodecInfo
import codecs.CodecQueryException
import codecs.CodecScorer
import com.applovin.shadow.okhttp3.Call
import com.applovin.shadow.okhttp3.internal.Util
import com.google.android.exoplayer2.Format
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.internal.InternalAuthProvider
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.ndk.CrashlyticsNdkRegistrar
import com.google.firebase.firestore.AggregateQuery
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Transaction
import com.google.firebase.firestore.WriteBatch
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.core.Query
import com.google.firebase.firestore.model.Document
import com.google.firebase.firestore.model.DocumentKey
import com.google.firebase.firestore.u_2
import com.google.firebase.firestore.util.Function
import com.google.firebase.inject.Provider
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.messaging.GmsRegistrationClient
import com.google.firebase.messaging.GmsRpc
import com.google.firebase.storage.StorageRegistrar
import com.mbridge.msdk.config.component.vc.VCCpt
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.error.crash.data.local.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import components.InstanceFactory
import coroutines.DeferredResult
import coroutines.JobHandle
import crashlog.CrashLogger
import deferred.ProviderHandler
import futures.FutureCompleter
import futures.FutureResolver
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor
import local.Backfiller
import local.BatchResult
import local.LocalStore
import local.OverlayStore
import local.RemoteDocumentStore
import logging.DebugLog
import model.ReadOffset
import model.StoredDocument
import model.Version
import mutations.Overlay
import mutations.PatchMutation
import okhttp3.EventListener
import remoteconfig.RemoteConfigComponent
import results.ResultCallback
import supply.ValueSupplier
import util.FirestoreUtil

class MultiTypeCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : InstanceFactory, Continuation<Any?, Any?>, Function<Any?, Any?>,
    com.mbridge.msdk.config.activity.backdispatcher.b_2, ResultCallback,
    OnApplyWindowInsetsListener, CodecScorer, com.mbridge.msdk.config.component.info.provider.listener.a_2,
    EventListener.Factory, com.applovin.shadow.okhttp3.EventListener.Factory,
    FutureResolver, ValueSupplier, ProviderHandler {
    override fun a() {
        VCCpt.i(target as VCCpt)
    }

    /**
     * Kinds 4 and 6 pass the Firestore client to the target's static helper, and 24 asks the Query
     * about the document. Any other kind returns true only when the u_2 filter yields a non-empty
     * collection for the converted document.
     */
    override fun apply(o1: Any?): Any? {
        return when (kind) {
            4 -> AggregateQuery.b(target as AggregateQuery, o1 as FirestoreClient)
            6 -> WriteBatch.a(target as WriteBatch, o1 as FirestoreClient)
            24 -> (target as Query).g(o1 as Document)
            else -> {
                val filter = target as u_2
                val doc = o1 as Document
                (filter.a(FirestoreUtil.convert(doc as StoredDocument)) as Collection<*>).isNotEmpty()
            }
        }
    }

    /**
     * Ranks a codec for the target format: 1 when it supports the format, 0 when not, and -1 when
     * the capability query throws, so failed queries rank below unsupported ones.
     */
    override fun score(o1: Any?): Int {
        val format = target as Format
        val codecInfo = o1 as CodecInfo
        return try {
            if (codecInfo.isFormatSupported(format)) {
                1
            } else {
                0
            }
        } catch (e: CodecQueryException) {
            -1
        }
    }

    /**
     * The provider must be stored before refresh and before the listener is attached, since both
     * go through tokenProvider.authProvider. Holding the provider's lock keeps the three steps
     * together for any code that locks the same object.
     */
    override fun handle(provider: Provider<*>) {
        val tokenProvider = target as AuthTokenProvider
        synchronized(tokenProvider) {
            tokenProvider.authProvider = provider.get() as InternalAuthProvider
            tokenProvider.refresh()
            tokenProvider.authProvider.addIdTokenListener(tokenProvider.tokenListener)
        }
    }

    /**
     * Builds a per-call event listener from the stored applovin-shadow listener through Util.a.
     */
    override fun create(call: Call): com.applovin.shadow.okhttp3.EventListener {
        return Util.a(target as com.applovin.shadow.okhttp3.EventListener, call)
    }

    /**
     * Kind 0 builds Crashlytics inline, 3 defers to the NDK registrar, and any other kind to the
     * storage registrar, each given the same container.
     */
    override fun create(container: e_2): Any? {
        val captured = target
        return when (kind) {
            0 -> {
                val registrarConstant = CrashlyticsRegistrar.d
                val registrar = captured as CrashlyticsRegistrar
                val currentTimeMillis = System.currentTimeMillis()
                // FirebaseApp and installations come through a, and the native, analytics and
                // remote-config components come through h. The three executor services come
                // through g, using keys held by the registrar.
                val init = FirebaseCrashlytics.init(
                    container.a(FirebaseApp::class.java) as FirebaseApp,
                    container.a(FirebaseInstallationsApi::class.java) as FirebaseInstallationsApi,
                    container.h(CrashlyticsNativeComponent::class.java),
                    container.h(AnalyticsComponent::class.java),
                    container.h(RemoteConfigComponent::class.java),
                    container.g(registrar.a) as ExecutorService,
                    container.g(registrar.b_4) as ExecutorService,
                    container.g(registrar.c) as ExecutorService
                )
                // Only setup time above 16 ms is reported: for example, 40 ms passes the check,
                // and the message is logged only when the tag allows debug level.
                val elapsed = System.currentTimeMillis() - currentTimeMillis
                if (elapsed > 16L) {
                    val message = T_2.j(elapsed, "Initializing Crashlytics blocked main for ", " ms")
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", message, null)
                    }
                }
                init
            }
            3 -> CrashlyticsNdkRegistrar.a(captured as CrashlyticsNdkRegistrar, container)
            else -> StorageRegistrar.a(captured as StorageRegistrar, container)
        }
    }

    /**
     * Delegates inset handling to the target container's static helper and returns whatever insets
     * it yields.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        return AndroidWebViewContainer.b(target as AndroidWebViewContainer, view, compat)
    }

    /**
     * Spends a budget of maxDocumentsToProcess across collection groups. For each group not yet
     * seen, it reads remote documents from the group's stored offset, tops them up with overlays,
     * recomputes the views, updates the index entries, saves the new offset and subtracts the
     * changed count. With a budget of 50, where the first group changes 30 documents and the
     * second 20, remaining falls to 0 and 50 is returned.
     */
    override fun get(): Any {
        val backfiller = target as Backfiller
        val indexHolder = backfiller.indexStore
        val indexManager = (indexHolder.value as LocalStore).indexManager
        val processedCollections = HashSet<String>()
        var remaining = backfiller.maxDocumentsToProcess
        val limit = remaining

        while (remaining > 0) {
            val collectionGroup = indexManager.nextCollectionGroup()
            // Each collection group is handled at most once per run.
            if (collectionGroup == null || processedCollections.contains(collectionGroup)) {
                break
            }
            DebugLog.log(1, "IndexBackfiller", "Processing collection: %s", collectionGroup)
            val collectionIndex = (indexHolder.value as LocalStore).indexManager
            val documentsView = (backfiller.documentStore.value as LocalStore).localDocuments
            val startOffset = collectionIndex.minOffset(collectionGroup)
            val documents = (documentsView.remoteDocuments as RemoteDocumentStore).getAll(collectionGroup, startOffset, remaining)
            // Overlays are fetched only when budget is left over: with 50 remaining and 50
            // documents read, the map stays empty.
            val overlays = if (remaining - documents.size > 0) {
                val batchId = startOffset.batchId
                val count = remaining - documents.size
                (documentsView.overlays as OverlayStore).getOverlays(batchId, count, collectionGroup)
            } else {
                HashMap<Any?, Any?>()
            }

            // Starts at -1 so that, with no overlays, the later max keeps the start offset's batch
            // id.
            var largestBatchId = -1
            for (value in overlays.values) {
                val overlay = value as Overlay
                // Documents already read keep their remote entry. An overlay-only key gets the
                // stored remote document for a patch, or an empty document otherwise, so every
                // overlay key appears in the map passed to computeViews.
                if (!documents.containsKey(overlay.mutation.key)) {
                    val mutation = overlay.mutation
                    val isPatch = mutation is PatchMutation
                    val key: DocumentKey = mutation.key
                    documents.put(
                        key,
                        if (isPatch) (documentsView.remoteDocuments as RemoteDocumentStore).get(key) else StoredDocument.emptyFor(key)
                    )
                }
                largestBatchId = Math.max(largestBatchId, overlay.batchId)
            }
            documentsView.applyOverlays(overlays, documents.keys)
            val result = BatchResult.create(largestBatchId, documentsView.computeViews(documents, overlays, Collections.EMPTY_SET))
            val changedDocuments = result.documents
            collectionIndex.updateEntries(changedDocuments)

            // Find the latest offset among the changed documents.
            val iterator = changedDocuments.iterator()
            // Starting from startOffset means the saved offset never moves behind where this run
            // began, even when no document is newer.
            var latestOffset = startOffset
            while (iterator.hasNext()) {
                val offset = ReadOffset.of((iterator.next() as Map.Entry<*, *>).value as Document)
                if (offset.compare(latestOffset) > 0) {
                    latestOffset = offset
                }
            }
            // Keeps the newest read time and key but the larger batch id: for example, a result
            // batch id of 3 against a start of 7 saves 7.
            val updatedOffset = ReadOffset(
                latestOffset.readTime,
                latestOffset.documentKey,
                Math.max(result.batchId, startOffset.batchId)
            )
            DebugLog.log(1, "IndexBackfiller", "Updating offset: %s", updatedOffset)
            collectionIndex.updateOffset(collectionGroup, updatedOffset)
            // The budget shrinks by documents changed, not documents read. The group is recorded
            // so that, if it comes up again, the loop ends at the check above.
            remaining -= changedDocuments.size()
            processedCollections.add(collectionGroup)
        }
        return limit - remaining
    }

    /**
     * Completion is driven by the listener registered on the deferred, which receives the
     * completer; the returned string is a fixed label.
     */
    override fun attachCompleter(completer: FutureCompleter): Any {
        val deferred: JobHandle = target as DeferredResult
        deferred.invokeOnCompletion(CompletionListener(19, completer, deferred))
        return "Deferred.asListenableFuture"
    }

    /**
     * Kind 11 uses the MRAID activity and any other kind the VAST activity, which first logs the
     * result code and data. Both hand the result code to the store installer and throw
     * UninitializedPropertyAccessException if it was never set.
     */
    override fun onActivityResult(o1: Any) {
        val captured = target
        val result = o1 as ActivityResult
        when (kind) {
            11 -> {
                val storeInstallerImpl = (captured as MraidActivity).f
                if (storeInstallerImpl == null) {
                    throw UninitializedPropertyAccessException("lateinit property storeInstallerImpl has not been initialized")
                }
                storeInstallerImpl.a(result.a)
            }
            else -> {
                val state = VastActivity.d_3
                // Handle activity result
                MolocoLogger.info(
                    "VastActivity",
                    "Activity result received: resultCode=" + result.a
                )
                MolocoLogger.info(
                    "VastActivity",
                    "Activity result received: resultData=" + result.b
                )

                val storeInstallerImpl = (captured as VastActivity).c
                if (storeInstallerImpl == null) {
                    throw UninitializedPropertyAccessException("lateinit property storeInstallerImpl has not been initialized")
                }
                storeInstallerImpl.a(result.a)
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val captured = target
        return when (kind) {
            // On success, the enqueued report file is deleted and true is returned even if
            // deletion fails, which only logs a warning. On failure, it warns and returns false.
            1 -> {
                if (task.isSuccessful) {
                    val result = task.result as com.google.firebase.crashlytics.internal.common.a_2
                    val logger = CrashLogger.DEFAULT
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + result.b)
                    val file: File = result.c
                    if (file.delete()) {
                        logger.debug("Deleted report file: " + file.path)
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + file.path, null)
                    }
                    true
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
                    false
                }
            }
            // Releases one count of the latch whether the task succeeded or not, and yields null.
            2 -> {
                (captured as CountDownLatch).countDown()
                null
            }
            5 -> Transaction.a(captured as Transaction, task)
            // Turns the outcome into a fresh task: failed with the exception
            // GmsRegistrationClient.a derives from the task, or succeeded with null.
            7 -> {
                if (!task.isSuccessful) {
                    Tasks.forException<Any?>(GmsRegistrationClient.a(task))
                } else Tasks.forResult(null)
            }
            8 -> {
                // getResult with IOException rethrows an IOException failure directly; a null
                // bundle counts as SERVICE_NOT_AVAILABLE.
                val bundle = task.getResult(IOException::class.java) as Bundle?
                if (bundle == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // Lookup order is registration_id, then unregistered, then error. A bundle with
                // error=RST throws INSTANCE_ID_RESET, and any other error text is thrown as the
                // message. A bundle with none of the three keys is logged and throws
                // SERVICE_NOT_AVAILABLE.
                var str = bundle.getString("registration_id")
                if (str == null) {
                    str = bundle.getString("unregistered")
                    if (str == null) {
                        str = bundle.getString("error")
                        if ("RST" == str) {
                            throw IOException("INSTANCE_ID_RESET")
                        } else if (str != null) {
                            throw IOException(str)
                        } else {
                            Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                            throw IOException("SERVICE_NOT_AVAILABLE")
                        }
                    }
                }
                str
            }
            else -> {
                // Records the version seen for each document fetched in the transaction: a found
                // document keeps its version and a missing one gets Version.NONE. A key read again
                // must match the recorded version, or the read aborts with ABORTED. A failed task
                // records nothing, and the task itself is returned either way.
                val executor: ThreadPoolExecutor = com.google.firebase.firestore.core.Transaction.g
                val transaction = captured as com.google.firebase.firestore.core.Transaction
                if (task.isSuccessful) {
                    for (item in task.result as List<*>) {
                        val doc = item as StoredDocument

                        val docState: Version
                        if (doc.isFound()) {
                            docState = doc.version
                        } else if (doc.isMissing()) {
                            docState = Version.NONE
                        } else {
                            FirestoreUtil.fail("Unexpected document type in transaction: " + doc)
                            throw NullPointerException()
                        }

                        val readVersions = transaction.b
                        val key: DocumentKey = doc.key
                        if (readVersions.containsKey(key)) {
                            if (!(readVersions.get(key) as Version).equals(doc.version)) {
                                throw FirebaseFirestoreException(
                                    "Document version changed between two reads.",
                                    FirebaseFirestoreException.Code.ABORTED
                                )
                            }
                        } else {
                            readVersions.put(key, docState)
                        }
                    }
                }
                task
            }
        }
    }

    /**
     * Forwards the map, together with the target, to the static a_2 helper.
     */
    override fun a(map: Map<*, *>) {
        com.mbridge.msdk.config.component.info.provider.a_2.a(
            target as com.mbridge.msdk.config.component.info.provider.a_2,
            map
        )
    }

    /**
     * Works like the other create(Call), but for the okhttp3 listener type and its Util.b.
     */
    override fun create(call: okhttp3.Call): EventListener {
        return okhttp3.internal.Util.b(target as EventListener, call)
    }
}

/*
 * Packs up to four untyped arguments and an integer selector into one Runnable, so a single class
 * can carry many different deferred calls. run() casts the arguments back to the types the chosen
 * branch reads, so a caller must place them in exactly those positions and types, or a
 * ClassCastException is thrown. Several branches do their own work. These include scheduling a
 * transport event through a registered backend, querying billing products through a reflected
 * client and a proxy listener, running a text prediction, writing metadata, reporting a discarded
 * upstream load, and building and sending a Firestore aggregation request. The remaining branches
 * forward their arguments to static helpers, and any type outside 0 to 22 takes the Firestore
 * branch.
 */
package dispatch.tasks

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView

import billing.BillingClientWrapper
import billing.BillingClientWrapperV2
import billing.ListenerInvocationHandler
import billing.ProductType
import billing.ReflectionUtils

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.g1_2
import com.applovin.impl.h2_2
import com.applovin.impl.i2_2
import com.applovin.impl.m0_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.r2
import com.applovin.impl.s1_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.x2_2
import com.applovin.sdk.AppLovinAd
import com.facebook.internal.S_2
import com.facebook.v_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.FormError
import com.google.firebase.firestore.AggregateField
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.core.Query
import com.google.firebase.firestore.util.AsyncQueue
import com.google.protobuf.ExtensionRegistryLite
import com.mbridge.msdk.config.component.load.LoadCpt
import com.mbridge.msdk.config.component.wei.WeiCpt
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView
import com.moloco.sdk.internal.error.crash.data.local.e_2
import com.vungle.ads.internal.t2

import crashshield.CrashShield

import delivery.DeliveryBackend

import listeners.CompletionListener

import media.EventDispatcher
import media.LoadData
import media.MediaSourceListener
import media.PeriodId

import metadata.MetadataStore

import ml.ModelManager

import persistence.EventStore

import proto.Aggregation
import proto.AggregationQuery
import proto.AggregationRequest
import proto.AggregationResponse
import proto.AverageOperation
import proto.CountOperation
import proto.FieldRef
import proto.FirestoreMethods

import protoutil.ProtoMarshaller
import protoutil.ProtoRegistry

import remote.IndexedCompleteListener
import remote.IndexedContinuation

import rpc.RpcMethod
import rpc.RpcMethodType

import scheduling.ScheduleCallback

import suggestion.FeatureExtractor
import suggestion.PredictionProcessor
import suggestion.ViewClickListener

import transport.EventContext
import transport.TransportEvent

import java.io.File
import java.lang.reflect.Proxy
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicMarkableReference

import org.json.JSONObject

/**
 * Runnable that performs one of several deferred calls, selected by [type], on the given arguments.
 */
class SwitchTask (val arg0: Any?, val arg1: Any?, val arg2: Any?, val arg3: Any?, val type: Int) : Runnable
{
    override fun run ()
    {
        // The selector is fixed at construction, so an instance runs the same branch every time it
        // is run.
        when (type)
        {
            0 ->
            {
                // Branch 0 reads arg0 as the scheduler, arg1 as the event context whose
                // backendName picks the backend, arg2 as the callback told the outcome, and arg3
                // as an optional transport event.
                val event = arg1 as EventContext
                val backendName = event.backendName
                val callback = arg2 as ScheduleCallback
                val request = arg3 as TransportEvent?
                val transport = arg0 as EventScheduler
                // The callback receives an IllegalArgumentException for an unknown backend, null
                // after the guarded store call returns, or any exception thrown along the way.
                try
                {
                    val backend = transport.backendRegistry[backendName]
                    if (backend == null)
                    {
                        val error = "Transport backend '$backendName' is not registered"
                        EventScheduler.LOGGER.warning(error)
                        callback.onSchedule(IllegalArgumentException(error))
                    }
                    else
                    {
                        // The guarded task receives the payload returned by decorate, not the raw
                        // request.
                        val encodedPayload = (backend as DeliveryBackend).decorate (request)
                        (transport.guard as EventStore).runGuarded (IndexedTask (0, transport, event, encodedPayload))
                        // Success is reported only after runGuarded returns, so an exception from
                        // the store reaches the catch below instead.
                        callback.onSchedule(null)
                    }
                }
                catch (e: Exception)
                {
                    EventScheduler.LOGGER.warning("Error scheduling event ${e.message}")
                    callback.onSchedule(e)
                }
            }
            1 ->
            {
                // Branch 1 builds a proxy for the wrapper's listener interface, builds parameters
                // from the product type and list, and invokes the query method reflectively on the
                // client.
                val wrapper = arg0 as BillingClientWrapper
                val topic = arg1 as Runnable?
                val id = arg2 as ProductType?
                val callback = arg3 as ArrayList<*>?
                if (CrashShield.isObjectCrashing(BillingClientWrapper::class.java)) return
                // A class flagged by CrashShield skips the whole branch. If only this wrapper
                // object is flagged, the client is not read and null is passed as the receiver.
                try
                {
                    // Defining the proxy in the listener class's own loader makes it implement the
                    // interface type the reflected method was resolved against.
                    val proxy = Proxy.newProxyInstance (wrapper.listenerClass.classLoader, arrayOf (wrapper.listenerClass), ListenerInvocationHandler(wrapper, topic, 0))
                    val r = wrapper.paramsFactory.create (id, callback)
                    val s = wrapper.clientClass
                    val m = wrapper.queryMethod
                    var any: Any? = null
                    if (!CrashShield.isObjectCrashing(wrapper))
                    {
                        try { any = wrapper.client }
                        catch (e: Throwable) { CrashShield.handleThrowable(wrapper, e) }
                    }
                    ReflectionUtils.invokeMethod (s, m, any, r, proxy)
                }
                catch (e: Throwable) { CrashShield.handleThrowable(BillingClientWrapper::class.java, e) }
            }
            2 ->
            {
                // Branch 2 mirrors branch 1, except that the handler gets the runnable wrapped in
                // a one-element array with mode 1.
                val wrapper = arg0 as BillingClientWrapperV2
                val runnable = arg1 as Runnable?
                val id = arg2 as ProductType?
                val callback = arg3 as ArrayList<*>?
                if (CrashShield.isObjectCrashing(BillingClientWrapperV2::class.java)) return
                try
                {
                    val p = Proxy.newProxyInstance (wrapper.listenerClass.classLoader, arrayOf (wrapper.listenerClass), ListenerInvocationHandler(wrapper, arrayOf (runnable), 1))
                    // When createParams yields null, the branch returns before any reflective
                    // call, and the proxy already built is dropped.
                    val r = wrapper.createParams (id, callback) ?: return
                    val m = wrapper.clientClass
                    val any = wrapper.queryMethod
                    var any2: Any? = null
                    if (!CrashShield.isObjectCrashing(wrapper))
                    {
                        try { any2 = wrapper.client }
                        catch (e: Throwable) { CrashShield.handleThrowable(wrapper, e) }
                    }
                    // Here m holds the client class and any holds the query method, so the
                    // argument order matches branch 1.
                    ReflectionUtils.invokeMethod (m, any, any2, r, p)
                }
                catch (e: Throwable) { CrashShield.handleThrowable(BillingClientWrapperV2::class.java, e) }
            }
            3 ->
            {
                // Branch 3 reads arg0 as optional JSON for dense features, arg1 as the clicked
                // text, arg2 as the listener supplying the screen name, and arg3 as an optional id
                // passed to the processor.
                val json = arg0 as JSONObject?
                val text = arg1 as String
                val listener = arg2 as ViewClickListener
                val id = arg3 as String?

                if (CrashShield.isObjectCrashing(ViewClickListener::class.java)) return
                // The inner catch absorbs ordinary exceptions, so only Errors and other
                // non-Exception throwables reach CrashShield here.
                try
                {
                    try
                    {
                        // The lowercased value held in country feeds both the dense and the text
                        // feature builders.
                        val country = S_2.o(v_2.a()).lowercase(Locale.getDefault())
                        val language = FeatureExtractor.getDenseFeatures (country, json)
                        val prefix = FeatureExtractor.getTextFeature (text, listener.screenName, country)
                        // A null dense-feature result ends the branch here, after the text feature
                        // has already been built.
                        if (language == null) return
                        // Both inputs are single-element arrays, so result[0] below is the
                        // prediction for this one click.
                        val result = ModelManager.predict(2, arrayOf (language), arrayOf (prefix))
                        if (result == null) return

                        val intent = result[0]
                        // The processor sees every prediction, including "other", but only
                        // predictions other than "other" are saved.
                        PredictionProcessor.process (id, intent)
                        if (intent == "other") return

                        val send = ViewClickListener.handledIds
                        FeatureExtractor.savePrediction (intent, text, language)
                    }
                    // a failed prediction is skipped silently
                    catch (ignored: Exception) {}
                }
                catch (e: Throwable) { CrashShield.handleThrowable(ViewClickListener::class.java, e) }
            }
            4 ->
            {
                // Branch 4 writes values from arg0 into its MetadataStore under path arg1. It
                // writes the marked reference's string only when it is non-null, and the map and
                // list only when they are non-empty.
                val userMetadata = arg0 as e_2
                val version = (userMetadata.g as AtomicMarkableReference<*>).reference as String?
                val path = arg1 as String?
                val stream = arg2 as Map<*, *>
                val counter = arg3 as List<*>
                val cpt = userMetadata.a_4 as MetadataStore
                // The reference is read a second time rather than reusing version, so the value
                // written is whatever it holds at this moment.
                if (version != null) cpt.writeValue(path, (userMetadata.g as AtomicMarkableReference<*>).reference as String?)
                if (!stream.isEmpty()) cpt.writeMap(path, stream, false)
                if (!counter.isEmpty()) cpt.writeList(path, counter)
            }
            // Branches 5 to 18 and 20 to 22 only forward arguments. Every cast is nullable, so
            // null arguments pass through to the helper, while a wrongly typed argument throws
            // here.
            5 -> g1_2.c(arg0 as g1_2?, arg1 as AppLovinNativeAdImpl?, arg2 as Activity?, arg3 as Uri?)
            6 -> g1_2.d(arg0 as g1_2?, arg1 as com.applovin.impl.adview.a_2?, arg2 as Activity?, arg3 as Uri?)
            7 -> i2_2.a(arg0 as i2_2?, arg1 as String?, arg2 as h2_2?, arg3 as JSONObject?)
            8 -> com.applovin.impl.j.a(arg0 as com.applovin.impl.j?, arg1 as com.applovin.impl.j.b_2?, arg2 as String?, arg3 as String?)
            9 -> MaxFullscreenAdImpl.r(arg0 as MaxFullscreenAdImpl?, arg1 as Activity?, arg2 as Context?, arg3 as com.applovin.impl.i_2?)
            10 -> MaxFullscreenAdImpl.m(arg0 as MaxFullscreenAdImpl?, arg1 as String?, arg2 as String?, arg3 as Activity?)
            // Positions are reordered for this helper: arg2 and arg3 come first, and arg0 and arg1
            // last.
            11 ->  com.applovin.impl.privacy.cmp.a_2.f(arg2 as m0_2?, arg3 as com.applovin.impl.privacy.cmp.a_2.a_3?, arg0 as com.applovin.impl.privacy.cmp.a_2?, arg1 as FormError?)
            // arg1 is passed last, after arg2 and arg3.
            12 -> r2.c(arg0 as r2?, arg2 as Activity?, arg3 as AppLovinFullscreenAdViewObserver?, arg1 as ViewGroup?)
            13 -> s1_2.e(arg0 as s1_2?, arg1 as String?, arg2 as String?, arg3 as Throwable?)
            14 -> com.applovin.impl.sdk.d_2.b(arg0 as com.applovin.impl.sdk.d_2?, arg1 as File?, arg2 as com.applovin.impl.sdk.d_2.c_2?, arg3 as com.applovin.impl.sdk.d_2.a_2?)
            15 -> ImageViewUtils.b(arg0 as String?, arg1 as com.applovin.impl.sdk.l_2?, arg2 as ImageView?, arg3 as Uri?)
            16 -> x2_2.q(arg0 as AppLovinAdViewEventListener?, arg1 as AppLovinAd?, arg2 as AppLovinAdView?, arg3 as AppLovinAdViewDisplayErrorCode?)
            17 -> LoadCpt.h(arg0 as LoadCpt?, arg1 as String?, arg2 as com.mbridge.msdk.config.component.load.model.a_2?, arg3 as com.mbridge.msdk.config.component.base.b_2?)
            18 -> WeiCpt.i(arg0 as WeiCpt?, arg1 as com.mbridge.msdk.config.component.wei.model.a_2?, arg2 as ComponentWebView?, arg3 as com.mbridge.msdk.config.component.base.b_2?)
            19 ->
            {
                // Branch 19 reads the window index when the task runs, not when it was built, and
                // passes it with the period and load data to the listener.
                val source = (arg0 as EventDispatcher).windowIndex
                val dest = arg1 as MediaSourceListener
                val holder = arg2 as PeriodId?
                val request = arg3 as LoadData?
                dest.onUpstreamDiscarded (source, holder, request)
            }
            20 -> t2.a(arg0 as t2?, arg1 as Context?, arg2 as String?, arg3 as CompletionListener?)
            // Branches 21 and 22 call same-named helpers that differ only in parameter types, and
            // each one fills the positions in its own order.
            21 -> com.vungle.ads.internal.load.c_2.a(arg0 as File?, arg1 as com.vungle.ads.internal.load.c_2?, arg2 as com.vungle.ads.internal.downloader.l_2?, arg3 as com.vungle.ads.internal.load.i_2?)
            22 -> com.vungle.ads.internal.load.c_2.a(arg0 as com.vungle.ads.internal.downloader.l_2?, arg1 as com.vungle.ads.internal.load.i_2?, arg2 as com.vungle.ads.internal.load.c_2?, arg3 as com.vungle.ads.internal.downloader.c_2?)
            else ->
            {
                // Any other type runs a Firestore aggregation. arg0 is the client, arg1 the query,
                // arg2 the fields, and arg3 an optional completion source fed by the listeners at
                // the end.
                val client = arg0 as FirestoreClient
                val query = arg1 as Query
                val aggregates = arg2 as List<AggregateField>
                val task = arg3 as TaskCompletionSource<*>?
                val connection = client.i.b
                // With the network disabled, no request is built, and the result is an already
                // failed task with code UNAVAILABLE.
                val future: Task<*> = if (connection.networkEnabled)
                {
                    val datastore = connection.datastore
                    val serializer = datastore.serializer
                    // the query's target is built lazily and cached on the query
                    val target = synchronized (query) {
                        // Holding the query's lock lets concurrent runs share one built target
                        // instead of each building and storing its own.
                        if (query.d == null)
                        {
                            query.d = query.k(query.a)
                        }
                        query.d
                    }
                    val queryTarget = serializer.encodeQueryTarget(target)
                    val aliasMap = HashMap<String, String>()
                    val aggregationQueryBuilder = AggregationQuery.newBuilder()
                    aggregationQueryBuilder.setQuery (queryTarget.getStructuredQuery())

                    var aliasNum = 1
                    val aggregations = ArrayList<Aggregation>()
                    val addedAliases: MutableSet<String> = HashSet()
                    // Fields are de-duplicated by their a value. For a values p, p, q, the map
                    // becomes aggregate_1 → p and aggregate_2 → q, because aliasNum advances only
                    // for fields that are kept.
                    for (next in aggregates)
                    {
                        if (addedAliases.contains (next.a)) continue
                        addedAliases.add (next.a)
                        val alias = "aggregate_$aliasNum"
                        aliasMap[alias] = next.a
                        val aggregationBuilder = Aggregation.newBuilder()
                        val fieldBuilder = FieldRef.newBuilder ()
                        fieldBuilder.setFieldPath(next.fieldPath)
                        val fieldReference = fieldBuilder.build() as FieldRef
                        if (next is AggregateField.CountAggregateField)
                        {
                            aggregationBuilder.setCount(CountOperation.getDefaultInstance())
                        }
                        else
                        {
                            // Only count and average fields are accepted. Any other kind throws
                            // here, and because this branch has no catch, the exception leaves
                            // run().
                            if (next !is AggregateField.AverageAggregateField) throw RuntimeException("Unsupported aggregation")

                            val averageBuilder = AverageOperation.newBuilder()
                            averageBuilder.setField(fieldReference)
                            aggregationBuilder.setAverage (averageBuilder.build() as AverageOperation)
                        }
                        // Each generated alias is also a key in aliasMap, which the final
                        // continuation receives together with the datastore.
                        aggregationBuilder.setAlias(alias)
                        aggregations.add(aggregationBuilder.build() as Aggregation)
                        aliasNum++
                    }
                    aggregationQueryBuilder.addAllAggregations(aggregations)

                    val aggregateQuery = aggregationQueryBuilder.build() as AggregationQuery
                    val requestBuilder = AggregationRequest.newBuilder()
                    requestBuilder.setParent (queryTarget.getParent())
                    requestBuilder.setAggregationQuery (aggregateQuery)

                    val channel = datastore.channel
                    // the RunAggregationQuery method is created once and shared
                    var method = FirestoreMethods.runAggregationQueryMethod
                    // The first unlocked read skips locking once the method exists. The second
                    // read inside the lock stops two threads from both building and storing it.
                    if (method == null)
                    {
                        synchronized (FirestoreMethods::class.java) {
                            method = FirestoreMethods.runAggregationQueryMethod
                            if (method == null)
                            {
                                val methodBuilder = RpcMethod.newBuilder()
                                methodBuilder.type = RpcMethodType.SERVER_STREAMING
                                methodBuilder.fullName = RpcMethod.fullMethodName ("google.firestore.v1.Firestore", "RunAggregationQuery")
                                methodBuilder.sampledToLocalTracing = true

                                val requestPrototype = AggregationRequest.getDefaultInstance ()
                                val registry: ExtensionRegistryLite = ProtoRegistry.extensionRegistry
                                methodBuilder.requestMarshaller = ProtoMarshaller (requestPrototype)

                                val responsePrototype = AggregationResponse.getDefaultInstance()
                                methodBuilder.responseMarshaller = ProtoMarshaller (responsePrototype)

                                method = methodBuilder.build ()
                                FirestoreMethods.runAggregationQueryMethod = method
                            }
                        }
                    }
                    val request = requestBuilder.build() as AggregationRequest

                    // counterTask is handed to the completion listener below, and its task is then
                    // continued with aliasMap to form the future.
                    val counterTask = TaskCompletionSource<Any>()
                    val callProvider = channel.callProvider
                    // The provider's pending task is continued on the executor taken from its
                    // queue, and completion is observed on the channel's queue along with
                    // counterTask and the request.
                    val executor = (callProvider.b as AsyncQueue).a

                    (callProvider.a_4 as Task<Any>).continueWithTask (executor, IndexedContinuation (1, callProvider, method))
                        .addOnCompleteListener (channel.asyncQueue.a, IndexedCompleteListener (3, channel, counterTask, request))

                    // The aliasMap continuation runs on the datastore's queue and becomes the
                    // future handled after this if.
                    counterTask.task.continueWith (datastore.asyncQueue.a, IndexedContinuation (0, datastore, aliasMap)) as Task<Any>
                }
                else
                {
                    // This failed task goes through the same listeners as a server result, so arg3
                    // sees it as an ordinary failure.
                    Tasks.forException<Any> (FirebaseFirestoreException("Failed to get result from server.", FirebaseFirestoreException.Code.UNAVAILABLE))
                }
                // The success listener and the failure listener each receive the same completion
                // source, task, so whichever way the future ends is passed on to task.
                future.addOnSuccessListener (com.google.firebase.storage.i_2(task, 1)).addOnFailureListener (com.google.firebase.storage.j(task, 1))
            }
        }
    }
}

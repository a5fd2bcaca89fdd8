/*
 * Bundles many unrelated interface implementations into one class whose behaviour is picked by the
 * integer a, which every constructor sets. The two untyped slots b and c hold that mode's
 * collaborators, and most constructors fill them. Methods cast b and c to the types their mode
 * expects, so calling a method on an instance built for another mode throws at the cast. The modes
 * cover a pair of document reference sets, a remote document map kept in step with an index
 * manager, a bitmap memory cache over a bounded LRU, Reed-Solomon encoding, serializer caching,
 * listener forwarding, action-mode callbacks, crash report deletion and Parcel-based service
 * calls.
 */
package com.google.firebase.crashlytics

import actions.ActionModeCallback
import actions.ActionModeHandle
import analytics.AnalyticsReceiver
import app.bridge.Wrapper
import analyticsbridge.ClxEventReceiver
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.view.MenuItem
import android.view.MotionEvent
import androidx.core.view.K_2
import androidx.core.view.V_2
import androidx.recyclerview.widget.y0_2
import binder.RegistrationCallbackBinder
import binding.FourArgFactory
import bitmaps.SecondaryMemoryCache
import breadcrumbs.BreadcrumbReceiver
import checks.Conditions
import coil.memory.MemoryCache
import com.google.android.gms.cloudmessaging.RegisterRequest
import com.google.android.gms.common.api.ApiMetadata
import com.google.android.gms.common.api.ComplianceOptions
import com.google.android.gms.nearby.connection.Payload
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.v_2
import com.google.firebase.crashlytics.internal.common.CrashlyticsController
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.firestore.model.Document
import com.google.firebase.firestore.model.DocumentKey
import com.google.firebase.firestore.model.ResourcePath
import com.google.firebase.messaging.y_2
import com.moloco.sdk.internal.G_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.h0_2
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.l_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.v0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.j
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.r_2
import compat.CompatCallback
import compat.CompatDelegate
import compat.FadeOutListener
import components.ComponentSeed
import core.Outcome
import core.ThreadSafetyMode
import coroutines.Launcher
import executors.WorkerExecutor
import factories.SixArgFactory
import factories.SwitchFactory
import failures.MissingBranchException
import filters.DocumentFilter
import filters.GroupFilter
import filters.PathFilter
import function.BinaryFunction
import galois.FieldPolynomial
import galois.GaloisField
import holder.DefaultState
import inject.Provider
import inject.ProviderInstance
import iterables.Sizes
import iteration.IteratorAdapter
import java.io.File
import java.lang.ref.SoftReference
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import lazies.Lazies
import listeners.ListenerFactories
import localstore.DocumentCache
import localstore.DocumentReference
import localstore.IndexManager
import measurement.MeasurementClient
import app.core.MeasurementService
import app.core.TypedDelegate
import app.imagecache.BitmapValue
import memory.BoundedLru
import memory.CacheEntry
import memory.StrongCache
import menus.MenuModel
import menus.MenuProvider
import model.BasePath
import model.DocumentMaps
import model.IndexOffset
import model.MutableDoc
import model.ReadTime
import nearby.NearbyServiceClient
import nearby.parcel.ServiceRequest
import nearby.parcel.TaskCallback
import nodes.LayoutNode
import nodes.NodeComparator
import nodes.NodeDefaults
import nodes.NodeSet
import platform.JvmClasses
import platform.PackageManagers
import query.QueryContext
import registration.ParcelSupport
import registration.RegistrationClient
import registration.RegistrationContext
import registration.RegistrationService
import reports.ReportStore
import results.Failures
import runtime.BaseValue
import runtime.ComposedValue
import assetpack.DelegatingProvider
import runtime.IndexedProvider
import runtime.ModuleProvider
import assetpack.PackUtil
import runtime.PairProvider
import runtime.StaticProviders
import runtime.TripleProvider
import serialcache.ClassValueMap
import serialcache.SerializerCache
import serialcache.SoftCacheEntry
import serialcache.TypeKey
import sorted.PersistentMap
import sorted.PersistentSet
import state.EqualityPolicy
import state.States
import sync.Monitor
import trimming.StackTrimmer

/**
 * The casts inside methods are unchecked, so a wrong type in b or c only shows up when a method
 * that uses it runs, not when the instance is built.
 */
@Suppress("UNCHECKED_CAST")
class c_2 : SuccessContinuation<Any?, Any?>, r_2, h_2, com.google.android.gms.common.api.internal.r_2, StrongCache,
    ActionModeCallback, StackTrimmer, Provider, DocumentCache
{
    // Mode selector, fixed at construction. Methods such as accept, a(), b(), d(), toString and v
    // branch on it, and each branch assumes the b and c layout that the matching constructor
    // produced.
    @JvmField
    val a: Int
    // First slot: for example the key-ordered reference set (mode 28), the remote document map,
    // the secondary bitmap cache (mode 11), the GaloisField (mode 23), the serializer factory
    // (modes 16 and 17) or a forwarded listener.
    @JvmField
    var b: Any? = null
    // Second slot: for example the target-ordered reference set, the IndexManager installed by
    // setIndexManager, the BoundedLru, the generator polynomial list, the serializer class map, or
    // a further listener or controller.
    @JvmField
    var c: Any? = null

    // Mode 20 sets up lazy node defaults and a sorted NodeSet for A, s and toString. Mode 28 sets
    // up two empty reference sets. Any other mode stores one DefaultState in b and a Wrapper
    // around that same object in c.
    constructor(mode: Int)
    {
        a = mode
        when (mode)
        {
            20 ->
            {
                b = Lazies.of(ThreadSafetyMode.NONE, NodeDefaults.INITIALIZER)
                val comparator = NodeComparator(1)
                c = NodeSet(comparator)
            }
            28 ->
            {
                val list = Collections.EMPTY_LIST
                // Both sets hold the same DocumentReference entries in different orders: b is
                // sorted by key for the lookup in t(), and c is sorted by target for B() and z().
                // B() removes each entry from both sets so they stay in step.
                b = PersistentSet(list, DocumentReference.BY_KEY)
                c = PersistentSet(list, DocumentReference.BY_TARGET)
            }
            else ->
            {
                val state = DefaultState(1)
                b = state
                c = Wrapper(state, 21)
            }
        }
    }

    // The argument order is reversed when stored: second goes to c and first goes to b.
    constructor(mode: Int, second: Any?, first: Any?)
    {
        a = mode
        c = second
        b = first
    }

    // The flag is ignored and b and c stay null, so the null-safe forwards in a(), b() and c() do
    // nothing for such an instance.
    constructor(mode: Int, flag: Boolean)
    {
        a = mode
    }

    // Mode 12 uses this in the else branch of accept, which sends the payload in c to the endpoint
    // id in b. The request argument is not stored.
    constructor(request: ServiceRequest, endpointId: String, payload: Payload)
    {
        a = 12
        b = endpointId
        c = payload
    }

    // The flag is ignored. With mode 22 this is the shape get() expects: a Provider in b and a
    // TypedDelegate in c.
    constructor(first: Any?, flag: Boolean, second: Any?, mode: Int)
    {
        a = mode
        b = first
        c = second
    }

    // Wires a provider graph for mode 21 and wraps every node with ProviderInstance.cached. The
    // two empty TypedDelegate placeholders, lateDelegate and deferredDelegate, are handed to
    // providers before their targets exist and are filled in later. This lets providers that
    // depend on each other in a cycle be built in a straight line.
    constructor(component: ComponentSeed)
    {
        a = 21
        val seed = TypedDelegate(component, 4)
        val moduleProvider = ProviderInstance.cached(ModuleProvider(seed, 1))
        val pairProvider = ProviderInstance.cached(PairProvider(seed, moduleProvider))
        val primaryProvider = ProviderInstance.cached(StaticProviders.primaryProvider)
        val servicesProvider = ProviderInstance.cached(com.moloco.sdk.acm.services.f_2(23, pairProvider, moduleProvider))
        val tripleProvider = ProviderInstance.cached(TripleProvider(seed, primaryProvider, servicesProvider, 0))
        val indexedProvider = ProviderInstance.cached(IndexedProvider(seed, 0))
        val lateDelegate = TypedDelegate(6)
        val packProvider = ProviderInstance.cached(PackUtil.primaryProvider)
        val fourArgProvider = ProviderInstance.cached(FourArgFactory(pairProvider, lateDelegate, primaryProvider, packProvider, 27))
        val deferredDelegate = TypedDelegate(6)
        val firstSwitchProvider = ProviderInstance.cached(SwitchFactory(pairProvider, lateDelegate, deferredDelegate,
            primaryProvider, servicesProvider, 21))
        val delegatingFirst = ProviderInstance.cached(DelegatingProvider(pairProvider, 1))
        val delegatingSecond = ProviderInstance.cached(DelegatingProvider(pairProvider, 0))
        val sixArgProvider = ProviderInstance.cached(SixArgFactory(pairProvider, lateDelegate, fourArgProvider,
            packProvider, primaryProvider, servicesProvider))
        // Nested instance in mode 22: its b is pairProvider and its c is lateDelegate, so its
        // get() combines a pairProvider value with a provider over lateDelegate.
        val pairedDispatcher = ProviderInstance.cached(c_2(pairProvider, false, lateDelegate, 22))
        val secondSwitchProvider = ProviderInstance.cached(SwitchFactory(pairProvider, lateDelegate, fourArgProvider,
            packProvider, primaryProvider, 22))
        val menuProvider = ProviderInstance.cached(MenuProvider(lateDelegate, 11))
        val linearProvider = ProviderInstance.cached(
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.b_2(11,
                fourArgProvider, pairProvider, menuProvider))
        val consentProvider = ProviderInstance.cached(com.google.android.gms.internal.consent_sdk.c_2(fourArgProvider,
            lateDelegate, firstSwitchProvider, delegatingFirst, delegatingSecond, sixArgProvider, pairedDispatcher,
            secondSwitchProvider, linearProvider, 12))
        val secondaryPackProvider = ProviderInstance.cached(PackUtil.secondaryProvider)
        val secondaryProvider = ProviderInstance.cached(StaticProviders.secondaryProvider)
        val deferredTarget = ProviderInstance.cached(com.google.android.gms.internal.consent_sdk.c_2(seed,
            fourArgProvider, consentProvider, lateDelegate, primaryProvider, secondaryPackProvider, packProvider,
            secondaryProvider, servicesProvider, 11))
        // Each placeholder may be assigned only once. A second assignment throws, so the target
        // set here is never silently replaced. deferredTarget itself takes lateDelegate, which is
        // still empty at this point.
        if (deferredDelegate.delegate != null)
            throw IllegalStateException()
        deferredDelegate.delegate = deferredTarget
        val localCrashProvider = ProviderInstance.cached(
            com.moloco.sdk.internal.error.crash.data.local.e_2(indexedProvider, deferredDelegate, primaryProvider,
                seed, moduleProvider, packProvider, servicesProvider))
        val lateTarget = ProviderInstance.cached(TripleProvider(seed, tripleProvider, localCrashProvider, 1))
        // lateTarget is built through localCrashProvider, which reads deferredDelegate. That
        // delegate has already been filled above, and only now is lateDelegate closed.
        if (lateDelegate.delegate != null)
            throw IllegalStateException()
        lateDelegate.delegate = lateTarget
        val secondIndexedProvider = ProviderInstance.cached(IndexedProvider(seed, 1))
        val rootProvider = ProviderInstance.cached(com.google.android.gms.internal.consent_sdk.c_2(pairProvider,
            lateDelegate, deferredDelegate, secondIndexedProvider, fourArgProvider, primaryProvider,
            secondaryPackProvider, packProvider, servicesProvider, 13))
        // The two outward providers kept in b and c both read from rootProvider, which is built
        // after both placeholders are set.
        b = ProviderInstance.cached(PairProvider(rootProvider, seed))
        val contextProvider = ProviderInstance.cached(ModuleProvider(seed, 0))
        c = ProviderInstance.cached(y_2(seed, pairProvider, rootProvider, contextProvider, 27))
    }

    // Mode 2 keeps the recorder in b and a flag in c that starts false.
    constructor(metricsRecorder: com.moloco.sdk.acm.recorder.c_2)
    {
        a = 2
        b = metricsRecorder
        c = AtomicBoolean(false)
    }

    // Mode 4: b is the listener that ListenerFactories builds from all the arguments, and r, w and
    // x forward to it. c keeps the caller's listener as it was passed in.
    constructor(adShowListener: AdShowListener, service: com.moloco.sdk.internal.services.t_2,
                events: com.moloco.sdk.internal.services.events.c_2, firstHandler: h0_2, secondHandler: h0_2,
                adFormatType: AdFormatType, metricsRecorder: com.moloco.sdk.acm.recorder.c_2, thirdHandler: h0_2)
    {
        a = 4
        b = ListenerFactories.create(adShowListener, service, events, firstHandler, secondHandler, adFormatType,
            metricsRecorder, thirdHandler, 608)
        c = adShowListener
    }

    // Mode 8 stores the click-through URL in b and the tracking URL list in c.
    constructor(clickThroughUrl: String, clickTrackingUrls: List<*>)
    {
        a = 8
        b = clickThroughUrl
        c = clickTrackingUrls
    }

    // requireNonNull throws a NullPointerException for a null service, but only after the name has
    // already been stored in b.
    constructor(service: MeasurementService, name: String)
    {
        a = 18
        b = name
        Objects.requireNonNull(service)
        c = service
    }

    // Mode 19 leaves b null and stores only the client.
    constructor(client: MeasurementClient)
    {
        a = 19
        Objects.requireNonNull(client)
        c = client
    }

    // Mode 15 keeps the pointer list and the motion event that goes with it.
    constructor(pointers: ArrayList<*>, motionEvent: MotionEvent)
    {
        a = 15
        b = pointers
        c = motionEvent
    }

    // Mode 14: getTrimmedStackTrace uses the strategies in b. The v_2 in c is applied through n()
    // when the result still has more than 1024 frames.
    constructor(strategies: Array<StackTrimmer>)
    {
        a = 14
        b = strategies
        c = v_2(12)
    }

    // Mode 23 seeds the generator list with the constant polynomial 1 at index 0, so generators[d]
    // is always the generator of degree d that u() needs.
    constructor(galoisField: GaloisField)
    {
        a = 23
        b = galoisField
        val generators = ArrayList<FieldPolynomial>()
        c = generators
        generators.add(FieldPolynomial(galoisField, intArrayOf(1)))
    }

    // Mode 11: the BoundedLru receives this instance as its second argument. Bitmaps too large for
    // it are sent on to weakCache by set().
    constructor(maxSize: Int, weakCache: SecondaryMemoryCache)
    {
        a = 11
        b = weakCache
        c = BoundedLru(maxSize, this)
    }

    // Mode 25: b holds a state that starts at value, and c holds a state that starts false, both
    // using the default equality policy.
    constructor(value: Any?)
    {
        a = 25
        val policy = EqualityPolicy.DEFAULT
        b = States.newState(value, policy)
        States.newState(value, EqualityPolicy.DEFAULT)
        c = States.newState(false, policy)
    }

    // Mode 17 keeps per-class serializer caches in a ConcurrentHashMap with strong references. Any
    // other mode, such as 16, uses a ClassValueMap whose entries hold soft references. v() follows
    // the same split: its branch for 16 expects the ClassValueMap, and its other branch expects
    // the ConcurrentHashMap.
    constructor(factory: BinaryFunction, mode: Int)
    {
        a = mode
        when (mode)
        {
            17 ->
            {
                b = factory
                c = ConcurrentHashMap<Any, Any>()
            }
            else ->
            {
                b = factory
                c = ClassValueMap()
            }
        }
    }

    // The node must be attached, or this throws "Check failed.". Returns the NodeSet result, which
    // tells whether the node was present.
    fun A(node: LayoutNode): Boolean
    {
        if (!node.isAttached())
            throw IllegalStateException("Check failed.")
        return (c as NodeSet).remove(node)
    }

    // Removes every reference of the given target and returns the keys it pointed to.
    fun B(targetId: Int): PersistentSet
    {
        // Iteration starts in the target-ordered set c at the position of the reference
        // (DocumentKey.b(), targetId). The loop stops at the first reference with another target
        // id, so it only visits this target's run. For example, with (k1,3), (k2,3) and (k1,4) in
        // the sets, B(3) returns {k1, k2} and leaves (k1,4) in both sets.
        val key = DocumentKey.b()
        val start = DocumentReference(key, targetId)
        val iterator: IteratorAdapter = (c as PersistentSet).iteratorFrom(start)
        var keys: PersistentSet = DocumentKey.c
        while ((iterator.source as Iterator<*>).hasNext())
        {
            val reference = iterator.next() as DocumentReference
            if (reference.targetId != targetId)
                break
            keys = keys.insert(reference.key)
            // Each reference is removed from both b and c, so the key-ordered set no longer
            // reports it in t().
            b = (b as PersistentSet).remove(reference)
            c = (c as PersistentSet).remove(reference)
        }
        return keys
    }

    // For the mode-22 instance built in the mode-21 constructor, this returns the current
    // pairProvider value joined with a provider over lateDelegate. It works once lateDelegate has
    // been filled.
    override fun get(): Any?
    {
        val value = (b as Provider).get()
        val instance = ProviderInstance.of(c as TypedDelegate)
        return ComposedValue(value as BaseValue, instance)
    }

    // Mode 10 sends a register request to a bound service through a raw Parcel transaction. Every
    // other mode sends a payload through a nearby client. In both cases the TaskCompletionSource
    // in o1 is completed later by the callback object, not by this method.
    override fun accept(o: Any?, o1: Any?)
    {
        when (a)
        {
            10 ->
            {
                val source = o1 as TaskCompletionSource<Any?>
                val client: com.google.android.gms.common.internal.f_2 = o as RegistrationClient
                val context = b as RegistrationContext
                val callback = RegistrationCallbackBinder(context, source)
                // If the package lookup throws NameNotFoundException, the request is sent with
                // versionCode 0.
                var versionCode = 0
                try
                {
                    versionCode = PackageManagers.of(context.getApplicationContext())
                        .getPackageInfo(0, context.getApplicationContext().getPackageName()).versionCode
                } catch (e: PackageManager.NameNotFoundException)
                {
                }
                val request = c as RegisterRequest
                request.f = versionCode
                val service = client.getService() as RegistrationService
                client.getContext()
                // Metadata is built with fixed compliance options, and its c field is cleared
                // before it is written.
                val options = ComplianceOptions(-1, -1, 0, true)
                val metadata = ApiMetadata(options, true)
                metadata.c = false
                // Parcel layout: interface token, then the callback binder, then each parcelable
                // preceded by the int 1 as its non-null marker. The request and the metadata are
                // written in that order and sent with transaction code 1. The service reads fields
                // in this order, so it must not change.
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService")
                val marker: Int = ParcelSupport.marker
                parcel.writeStrongBinder(callback)
                parcel.writeInt(1)
                request.writeToParcel(parcel, 0)
                parcel.writeInt(1)
                metadata.writeToParcel(parcel, 0)
                service.transact(1, parcel)
            }
            else ->
            {
                // The endpoint id in b is sent as a one-element array. The completion source is
                // wrapped in a TaskCallback so the client can finish the task.
                val client = o as NearbyServiceClient
                val source = o1 as TaskCompletionSource<Any?>
                client.sendPayload(TaskCallback(source), arrayOf(b as String), c as Payload)
            }
        }
    }

    // Mode 4 only logs. Other modes forward the event to the listener in b, and nothing happens
    // when b is null.
    override fun b()
    {
        when (a)
        {
            4 ->
            {
                MolocoLogger.debug("InternalAdShowListenerImpl",
                    "onCloseOrSkipButtonShown triggered in InternalAdShowListenerImpl")
            }
            else ->
            {
                MolocoLogger.info("TemplateFullscreenAd", "Skip button shown, triggering listener callback")
                val listener: j? = b as r_2?
                listener?.b()
            }
        }
    }

    // Forwards to the listener in b when present. It does not check the mode.
    override fun c()
    {
        val listener: j? = b as r_2?
        listener?.c()
    }

    // Mode 6 ignores the incoming error and derives a timeout error from the creative type in c. A
    // null type maps to -1 and is only logged. For example, a switch-map index of 2 sends the
    // MRAID timeout error to the listener in b. Indexes 4 to 7 are logged, and any other index
    // throws MissingBranchException. Other modes pass the error on to c unchanged.
    override fun d(error: a_2)
    {
        when (a)
        {
            6 ->
            {
                val creativeType = (c as v0_2).g
                val index = if (creativeType == null) -1
                    else o0_2.`$SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$n_2`[creativeType.ordinal]
                val listener = b as h_2
                when (index)
                {
                    -1 ->
                        MolocoLogger.error("AggregatedFullscreenAd", "creativeType is null")
                    1 ->
                        listener.d(a_2.VAST_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
                    2 ->
                        listener.d(a_2.MRAID_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
                    3 ->
                        listener.d(a_2.STATIC_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
                    4, 5, 6 ->
                        MolocoLogger.error("AggregatedFullscreenAd",
                            "Template creative types should not be used with AggregatedFullscreenAd. " +
                                "Use TemplateFullscreenAd instead.")
                    7 ->
                        MolocoLogger.error("AggregatedFullscreenAd",
                            "Failed to resolve creative type for the ad. Please check the ad markup " +
                                "and ensure it follows the expected format.")
                    else ->
                        throw MissingBranchException(0.toByte(), 24)
                }
            }
            else ->
                (c as h_2).d(error)
        }
    }

    // Every requested key gets an entry. Keys not in the map get the MutableDoc.invalid marker
    // from get(key).
    override fun getAll(keys: Iterable<DocumentKey>): HashMap<DocumentKey, MutableDoc>
    {
        val map = HashMap<DocumentKey, MutableDoc>()
        for (key in keys)
            map[key] = get(key)
        return map
    }

    // setIndexManager must have been called first, or the verify fails. Each key is dropped from
    // the document map in b, and a no-document entry with ReadTime.NONE is collected for it. The
    // index manager receives all of them in a single updateEntries call, which still happens for
    // an empty list.
    override fun removeAll(keys: ArrayList<*>)
    {
        val indexManager = c as IndexManager?
        Conditions.verify(indexManager != null, "setIndexManager() not called")
        var documents: PersistentMap = DocumentMaps.EMPTY
        for (item in keys)
        {
            val key = item as DocumentKey
            b = (b as PersistentMap).remove(key)
            documents = documents.insert(key, MutableDoc.noDocument(key, ReadTime.NONE))
        }
        (c as IndexManager).updateEntries(documents)
    }

    // Action-mode callbacks forward to the callback stored in b.
    override fun onActionItemClicked(mode: ActionModeHandle, item: MenuItem): Boolean
    {
        return (b as ActionModeCallback).onActionItemClicked(mode, item)
    }

    // Must be called before add or removeAll, which both verify that c is set.
    override fun setIndexManager(indexManager: IndexManager)
    {
        c = indexManager
    }

    // Level 40 or higher passes -1 to p on the LRU. Levels 10 to 19 read the current size d under
    // the lock g and pass half of it, so a size of 800 becomes 400. Levels below 10 and from 20 to
    // 39 leave the cache alone.
    override fun trimMemory(level: Int)
    {
        if (level >= 40)
        {
            (c as BoundedLru).p(-1)
            return
        }
        if (10 <= level && level < 20)
        {
            val cache: y0_2 = c as BoundedLru
            val size = synchronized(cache.g as Monitor) { cache.d }
            cache.p(size / 2)
            return
        }
    }

    override fun getMatching(filter: DocumentFilter, offset: IndexOffset, keys: Set<DocumentKey>,
                             context: QueryContext): HashMap<DocumentKey, MutableDoc>
    {
        val map = HashMap<DocumentKey, MutableDoc>()
        // A path filter uses its target path directly. A group filter's collection group is turned
        // into a ResourcePath first.
        val path: BasePath = if (filter is PathFilter)
            filter.target.path
        else
            ResourcePath.m(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.e_2.f0(
                (filter as GroupFilter).group))
        // The empty segment appended to the path gives a start key at or before every document
        // under the path in the sorted map.
        val prefix = path.append("") as ResourcePath
        val start = DocumentKey(prefix)
        val iterator = (b as PersistentMap).iteratorFrom(start)
        while (iterator.hasNext())
        {
            val entry = iterator.next() as Map.Entry<*, *>
            val value = entry.value as Document
            val key = entry.key as DocumentKey
            // The map is sorted by key, so the first key outside the path means no later key can
            // be inside it, and the scan ends.
            if (!path.isPrefixOf(key.a))
                break
            // Skip nested documents, documents not newer than the offset and non-matching documents.
            if (key.a.segments.size > path.segments.size + 1 || IndexOffset.of(value).compareWith(offset) <= 0
                || !keys.contains(value.getKey()) && !filter.matches(value))
                // For the path rooms, the key rooms/a/messages/b has four segments against the two
                // allowed, so it is skipped. A key listed in keys is kept even when the filter
                // rejects it, as long as it is newer than the offset.
                continue
            map[value.getKey()] = value.a()
        }
        return map
    }

    override fun onCreateActionMode(mode: ActionModeHandle, menu: MenuModel): Boolean
    {
        return (b as ActionModeCallback).onCreateActionMode(mode, menu)
    }

    override fun onPrepareActionMode(mode: ActionModeHandle, menu: MenuModel): Boolean
    {
        return (b as ActionModeCallback).onPrepareActionMode(mode, menu)
    }

    // After forwarding, the delegate in c is cleaned up in this order: any pending popup show is
    // cancelled, any running fade is cancelled before a new fade to alpha 0 replaces it, the
    // callback is told the mode finished, and actionMode is cleared last so the callback still
    // receives it.
    override fun onDestroyActionMode(mode: ActionModeHandle)
    {
        (b as ActionModeCallback).onDestroyActionMode(mode)
        val delegate = c as CompatDelegate
        if (delegate.actionModePopup != null)
        {
            delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup)
        }
        if (delegate.actionModeView != null)
        {
            val previous: V_2? = delegate.fadeAnim
            previous?.b()
            val animator = K_2.a(delegate.actionModeView)
            animator.a(0.0f)
            delegate.fadeAnim = animator
            animator.d(FadeOutListener(this, 2))
        }
        (delegate.callback as CompatCallback).onSupportActionModeFinished(delegate.actionMode)
        delegate.actionMode = null
    }

    // Traces of up to 1024 frames come back unchanged. Longer ones go through the first strategy
    // in b. If that result still has more than 1024 frames, c's n() is applied to it.
    override fun getTrimmedStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement>
    {
        if (elements.size <= 1024)
            return elements
        val strategies = b as Array<StackTrimmer>
        var trimmed = elements
        for (index in 0 until 1)
        {
            val strategy = strategies[index]
            if (trimmed.size <= 1024)
                break
            trimmed = strategy.getTrimmedStackTrace(elements)
        }
        if (trimmed.size > 1024)
            return (c as v_2).n(trimmed)
        return trimmed
    }

    // Both the index manager and a real read time are required. The stored value is document.a()
    // with readTime set, and it replaces any entry for the key. The key's parent path from key.e()
    // is then registered with the index manager.
    override fun add(document: MutableDoc, readTime: ReadTime)
    {
        Conditions.verify((c as IndexManager?) != null, "setIndexManager() not called")
        Conditions.verify(!readTime.equals(ReadTime.NONE),
            "Cannot add document to the RemoteDocumentCache with a read time of zero")
        val documents = b as PersistentMap
        val copy = document.a()
        copy.readTime = readTime
        val key = document.key
        b = documents.insert(key, copy)
        (c as IndexManager).addParentPath(key.e())
    }

    // This cache does not support collection-group reads by offset. The call always throws.
    override fun getAll(collectionGroup: String, offset: IndexOffset, limit: Int): Map<DocumentKey, MutableDoc>
    {
        throw UnsupportedOperationException("getAll(String, IndexOffset, int) is not supported.")
    }

    // Only the LRU in c is consulted. A hit is rebuilt as a BitmapValue from the entry's bitmap
    // and extras, and a miss returns null.
    override fun get(key: MemoryCache.Key): BitmapValue?
    {
        val entry = (c as BoundedLru).h(key) as CacheEntry?
        if (entry != null)
            return BitmapValue(entry.bitmap, entry.extras)
        return null
    }

    // Forwards an internal error to the listener that ListenerFactories built for mode 4.
    fun r(internalError: G_2)
    {
        (b as com.moloco.sdk.internal.publisher.b_2).a(internalError)
    }

    // Same attachment check as A, then the node is added to the sorted set.
    fun s(node: LayoutNode)
    {
        if (!node.isAttached())
            throw IllegalStateException("Check failed.")
        (c as NodeSet).add(node)
    }

    // The scan starts at (key, 0) in the key-ordered set b. The result is true only if the first
    // reference at or after that point has the same key. For example, with (k1,3) and (k2,5),
    // t(k2) is true and t(k3) is false.
    fun t(key: DocumentKey): Boolean
    {
        val start = DocumentReference(key, 0)
        val iterator: IteratorAdapter = (b as PersistentSet).iteratorFrom(start)
        if (!(iterator.source as Iterator<*>).hasNext())
            return false
        return (iterator.next() as DocumentReference).key.equals(key)
    }

    // false deletes all cached crash reports, completes the controller's r source with null and
    // returns an already-finished task. true grants data collection permission and chains the
    // continuation onto the task in b, running on the controller's worker executor.
    override fun then(o: Any?): Task<Any?>
    {
        val enabled = o as Boolean
        val booleanValue: Boolean = enabled
        val controller = c as CrashlyticsController
        if (!booleanValue)
        {
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE))
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            // The controller's filter limits which files in that directory are deleted. The three
            // report-store directories are cleared in full.
            val filter: com.facebook.internal.P_2 = CrashlyticsController.t
            for (file in FileStore.f(controller.g.c.listFiles(filter)) as List<File>)
                file.delete()
            val store: FileStore = (controller.m.b as ReportStore).fileStore
            ReportStore.deleteAll(FileStore.f(store.e.listFiles()))
            ReportStore.deleteAll(FileStore.f(store.f.listFiles()))
            ReportStore.deleteAll(FileStore.f(store.g.listFiles()))
            // trySetResult leaves r untouched if it has already been completed.
            controller.r.trySetResult(null)
            return Tasks.forResult(null)
        }
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG))
            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
        controller.b.grantDataCollectionPermission(enabled)
        val executor: WorkerExecutor = controller.e.a
        val continuation = com.google.android.gms.internal.games_v2.n_2(this, 6)
        return (b as Task<Any?>).onSuccessTask(executor, continuation)
    }

    // In mode 20 the text is that of the node set. Other modes use the default Object text.
    override fun toString(): String
    {
        when (a)
        {
            20 ->
            {
                val s = (c as NodeSet).toString()
                return s
            }
            else ->
                return super.toString()
        }
    }

    // Reed-Solomon encoding: fills the last ecBytes entries of toEncode with error correction codewords.
    fun u(ecBytes: Int, toEncode: IntArray)
    {
        // toEncode holds the data followed by ecBytes slots. Both parts must be non-empty.
        if (ecBytes == 0)
            throw IllegalArgumentException("No error correction bytes")
        val dataBytes = toEncode.size - ecBytes
        if (dataBytes <= 0)
            throw IllegalArgumentException("No data bytes provided")
        val generators = c as ArrayList<FieldPolynomial>
        val cachedCount = generators.size
        val galoisField = b as GaloisField
        // Missing generators are built one degree at a time: each new one is the previous one
        // times (x + exp[degree-1+generatorBase]), since subtraction equals addition in this
        // field. Coefficients are stored highest degree first. With generatorBase 0, generators[1]
        // is [1, 1].
        if (ecBytes >= cachedCount)
        {
            var lastGenerator = com.mbridge.msdk.advanced.manager.e_2.j(1, generators) as FieldPolynomial
            var degree = generators.size
            while (degree <= ecBytes)
            {
                var factor = IntArray(2)
                factor[0] = 1
                val expIndex = degree - 1 + galoisField.generatorBase
                factor[1] = galoisField.expTable[expIndex]
                if (factor[0] == 0)
                {
                    var firstNonZero = 1
                    while (firstNonZero < 2 && factor[firstNonZero] == 0)
                        firstNonZero++
                    if (firstNonZero == 2)
                    {
                        factor = intArrayOf(0)
                    } else
                    {
                        val length = 2 - firstNonZero
                        val trimmed = IntArray(length)
                        System.arraycopy(factor, firstNonZero, trimmed, 0, length)
                        factor = trimmed
                    }
                }
                val polyField = lastGenerator.field
                if (!polyField.equals(galoisField))
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                val coefficients = lastGenerator.coefficients
                // A zero leading coefficient on either side gives the zero polynomial. Otherwise a
                // schoolbook product is formed, using XOR for addition and the field's multiply
                // for products.
                if (coefficients[0] == 0 || factor[0] == 0)
                {
                    lastGenerator = polyField.zero
                } else
                {
                    val length = coefficients.size
                    val factorLength = factor.size
                    val product = IntArray(length + factorLength - 1)
                    for (i in 0 until length)
                    {
                        val coefficient = coefficients[i]
                        for (k in 0 until factorLength)
                        {
                            product[i + k] = product[i + k] xor polyField.multiply(coefficient, factor[k])
                        }
                    }
                    lastGenerator = FieldPolynomial(polyField, product)
                }
                generators.add(lastGenerator)
                degree++
            }
        }
        // The generator of degree ecBytes divides the shifted data, and the remainder becomes the
        // error correction codewords.
        val generator = generators[ecBytes]
        var info = IntArray(dataBytes)
        System.arraycopy(toEncode, 0, info, 0, dataBytes)
        if (dataBytes == 0)
            throw IllegalArgumentException()
        // Leading zero data values are stripped, as the polynomial form requires. Data made only
        // of zeros becomes the single coefficient 0.
        if (dataBytes > 1 && info[0] == 0)
        {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && info[firstNonZero] == 0)
                firstNonZero++
            if (firstNonZero == dataBytes)
            {
                info = intArrayOf(0)
            } else
            {
                val length = dataBytes - firstNonZero
                val trimmed = IntArray(length)
                System.arraycopy(info, firstNonZero, trimmed, 0, length)
                info = trimmed
            }
        }
        if (ecBytes < 0)
            throw IllegalArgumentException()
        val infoLength = info.size
        // Appending ecBytes zero coefficients multiplies the data polynomial by x^ecBytes.
        // Multiplying each value by 1 leaves it as it was.
        val shifted = IntArray(infoLength + ecBytes)
        for (i in 0 until infoLength)
            shifted[i] = galoisField.multiply(info[i], 1)
        var remainder = FieldPolynomial(galoisField, shifted)
        if (!galoisField.equals(generator.field))
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        val divisor = generator.coefficients
        if (divisor[0] == 0)
            throw IllegalArgumentException("Divide by 0")
        val divisorDegree = generator.degree()
        // The inverse of the divisor's leading term is exp[size - 1 - log]. For a leading value of
        // 1 the log is 0, so the inverse is exp[size-1], which is 1.
        val leading = divisor[divisor.size - 1 - divisorDegree]
        if (leading == 0)
            throw ArithmeticException()
        val logLeading = galoisField.logTable[leading]
        val inverseIndex = galoisField.size - logLeading - 1
        val inverseLeading = galoisField.expTable[inverseIndex]
        val zero = galoisField.zero
        var quotient = zero
        // Long division: each pass scales the generator so its top term matches the remainder's
        // top term, shifts it by the degree difference and adds it. This cancels the remainder's
        // top term. The loop ends once the remainder's degree is below the generator's or the
        // remainder is zero.
        while (remainder.degree() >= generator.degree())
        {
            val remainderCoefficients = remainder.coefficients
            if (remainderCoefficients[0] == 0)
                break
            var degreeDifference = remainder.degree() - generator.degree()
            val remainderDegree = remainder.degree()
            val scale = galoisField.multiply(remainderCoefficients[remainderCoefficients.size - 1 - remainderDegree],
                inverseLeading)
            if (degreeDifference < 0)
                throw IllegalArgumentException()
            val generatorField = generator.field
            val term: FieldPolynomial
            if (scale == 0)
            {
                term = generatorField.zero
            } else
            {
                val length = divisor.size
                val scaled = IntArray(length + degreeDifference)
                for (i in 0 until length)
                    scaled[i] = generatorField.multiply(divisor[i], scale)
                term = FieldPolynomial(generatorField, scaled)
            }
            if (degreeDifference < 0)
                throw IllegalArgumentException()
            val monomial: FieldPolynomial
            if (scale == 0)
            {
                monomial = zero
            } else
            {
                degreeDifference++
                val monomialCoefficients = IntArray(degreeDifference)
                monomialCoefficients[0] = scale
                monomial = FieldPolynomial(galoisField, monomialCoefficients)
            }
            quotient = quotient.addOrSubtract(monomial)
            remainder = remainder.addOrSubtract(term)
        }
        // The remainder may have fewer than ecBytes coefficients, so zeros are written first. For
        // example, with ecBytes 10 and a 9-coefficient remainder, one zero is written, then the 9
        // values.
        val coefficients = arrayOf(quotient, remainder)[1].coefficients
        val numZero = ecBytes - coefficients.size
        for (i in 0 until numZero)
            toEncode[dataBytes + i] = 0
        System.arraycopy(coefficients, 0, toEncode, dataBytes + numZero, coefficients.size)
    }

    // Looks up or creates the cached serializer for the class and its type arguments.
    fun v(kc: KClass<*>, list: ArrayList<*>): Any?
    {
        when (a)
        {
            16 ->
            {
                // Each class has a soft entry. If the collector clears its SerializerCache, a new
                // one is created under the entry's lock and checked again, so two threads do not
                // install different caches.
                val entry = (c as ClassValueMap).get(JvmClasses.javaClassOf(kc)) as SoftCacheEntry
                var cache: Any? = entry.ref.get()
                if (cache == null)
                {
                    synchronized(entry) {
                        cache = entry.ref.get()
                        if (cache == null)
                        {
                            cache = SerializerCache()
                            entry.ref = SoftReference(cache)
                        }
                    }
                }
                val serializerCache = cache as SerializerCache
                // The key is the list of type arguments wrapped as TypeKey, so equal argument
                // lists share one cached result.
                val keys = ArrayList<TypeKey>(Sizes.sizeOr(list, 10))
                for (item in list)
                    keys.add(TypeKey(item as KType))
                val entries: ConcurrentHashMap<Any, Any> = serializerCache.entries
                var result: Any? = entries.get(keys)
                if (result == null)
                {
                    // A throwing factory is recorded through Failures.of. Its Outcome is cached
                    // like a success, so later calls return it without calling the factory again.
                    val serializer: Any? = try
                    {
                        (b as BinaryFunction).invoke(kc, list) as KSerializer<*>?
                    } catch (e: Throwable)
                    {
                        Failures.of(e)
                    }
                    val outcome = Outcome(serializer)
                    // putIfAbsent keeps whichever Outcome was stored first, so threads racing on
                    // the same key all return the same value.
                    result = entries.putIfAbsent(keys, outcome)
                    if (result == null)
                        result = outcome
                }
                return (result as Outcome).value
            }
            else ->
            {
                // Same lookup as above, but the per-class caches are strongly held. putIfAbsent
                // decides which SerializerCache wins when two threads create one at the same time.
                val classes = c as ConcurrentHashMap<Any, Any>
                val type = JvmClasses.javaClassOf(kc)
                var cache: Any? = classes.get(type)
                if (cache == null)
                {
                    cache = SerializerCache()
                    val existing = classes.putIfAbsent(type, cache)
                    if (existing != null)
                        cache = existing
                }
                val serializerCache = cache as SerializerCache
                val keys = ArrayList<TypeKey>(Sizes.sizeOr(list, 10))
                for (item in list)
                    keys.add(TypeKey(item as KType))
                val entries: ConcurrentHashMap<Any, Any> = serializerCache.entries
                var result: Any? = entries.get(keys)
                if (result == null)
                {
                    val serializer: Any? = try
                    {
                        (b as BinaryFunction).invoke(kc, list) as KSerializer<*>?
                    } catch (e: Throwable)
                    {
                        Failures.of(e)
                    }
                    val outcome = Outcome(serializer)
                    result = entries.putIfAbsent(keys, outcome)
                    if (result == null)
                        result = outcome
                }
                return (result as Outcome).value
            }
        }
    }

    // Both forward the ad to the mode-4 listener in b, to different callbacks.
    fun w(molocoAd: MolocoAd)
    {
        (b as com.moloco.sdk.internal.publisher.b_2).c(molocoAd)
    }

    fun x(molocoAd: MolocoAd)
    {
        (b as com.moloco.sdk.internal.publisher.b_2).d(molocoAd)
    }

    // Messages without a name are only logged. A missing params bundle is replaced by an empty
    // one, so the origin check reads null and the event goes to c.
    fun y(id: Int, bundle: Bundle)
    {
        val locale = Locale.US
        val message = "Analytics listener received message. ID: " + id + ", Extras: " + bundle
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE))
            Log.v("FirebaseCrashlytics", message, null)
        val name = bundle.getString("name")
        if (name != null)
        {
            var params = bundle.getBundle("params")
            if (params == null)
                params = Bundle()
            // Events from the "clx" origin go to the first receiver, all others to the second.
            val receiver: AnalyticsReceiver?
            if ("clx" == params.getString("_o"))
                receiver = b as ClxEventReceiver?
            else
                receiver = c as BreadcrumbReceiver?
            receiver?.onEvent(params, name)
        }
    }

    // Same scan as B over the target-ordered set c, but it removes nothing from either set.
    fun z(targetId: Int): PersistentSet
    {
        val key = DocumentKey.b()
        val start = DocumentReference(key, targetId)
        val iterator: IteratorAdapter = (c as PersistentSet).iteratorFrom(start)
        var keys: PersistentSet = DocumentKey.c
        while ((iterator.source as Iterator<*>).hasNext())
        {
            val reference = iterator.next() as DocumentReference
            if (reference.targetId != targetId)
                break
            keys = keys.insert(reference.key)
        }
        return keys
    }

    // Returns document.a() for a stored document. A missing key gives the MutableDoc.invalid
    // marker, never null.
    override fun get(key: DocumentKey): MutableDoc
    {
        val document = (b as PersistentMap).get(key) as Document?
        if (document != null)
        {
            return document.a()
        }
        return MutableDoc.invalid(key)
    }

    // Modes 5 and 6 forward to the listener in b when it is present. Any other mode launches the
    // renderer task that collects playlist display events on the renderer's d before it notifies
    // the listener in c.
    override fun a()
    {
        when (a)
        {
            5 ->
            {
                val listener: j? = b as r_2?
                listener?.a()
            }
            6 ->
            {
                val listener = b as h_2?
                listener?.a()
            }
            else ->
            {
                MolocoLogger.info("WebviewAd",
                    "Ad load successful, start collecting playlist item displaying events")
                val ad = b as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.c_2
                val renderer: l_2 = ad.d
                val hub: com.google.android.gms.internal.consent_sdk.c_2 = ad.c
                val task = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.k_2(renderer,
                    hub, ad.a, null)
                Launcher.start(renderer.d, null, task, 3)
                (c as h_2).a()
            }
        }
    }

    // The size comes from the bitmap, and the LRU's limit c is read under its lock g. For example,
    // with a limit of 1000, a bitmap of size 1500 is removed from the LRU and stored only in the
    // secondary cache in b, so the two caches never both keep that key through this path.
    override fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<*, *>)
    {
        val size = android.support.v4.media.session.b_2.n(bitmap)
        val cache: y0_2 = c as BoundedLru
        val maxSize = synchronized(cache.g as Monitor) { cache.c }
        if (size <= maxSize)
        {
            (c as BoundedLru).l(key, CacheEntry(bitmap, extras, size))
            return
        }
        (c as BoundedLru).m(key)
        (b as SecondaryMemoryCache).put(key, bitmap, extras, size)
    }

    // Mode 5 notifies the listener in b before destroying the object in c, so the listener runs
    // while c is still alive. Mode 6 forwards to b only, and other modes forward to c.
    override fun a(error: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2)
    {
        when (a)
        {
            5 ->
            {
                (b as r_2).a(error)
                (c as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.z_2).destroy()
            }
            6 ->
                (b as h_2).a(error)
            else ->
                (c as h_2).a(error)
        }
    }
}

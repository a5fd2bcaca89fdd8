/*
 * Runs one small deferred action chosen by the integer kind against the object captured as target,
 * and returns that action's result from invoke. Each branch casts target to the one type it
 * expects, so the kind and the target must be paired correctly by whoever builds the instance, or
 * the cast throws. Kinds 0 through 28 each have their own branch, and every other value falls to
 * the last one. Some branches return computed values such as sets, maps, flows or strings, while
 * others only cause side effects and return the shared Unit value.
 */
package app.dispatch

import app.network.ResponseHolder
import state.ValueState
import tasks.Cancellable
import flows.CombinedFlow
import flows.Flows
import flows.StartPolicies
import android.content.Context
import android.os.PowerManager
import android.text.TextUtils
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.ortb.model.y_2
import com.moloco.sdk.internal.publisher.G_2
import com.moloco.sdk.internal.publisher.P_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.U0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.z_2
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer
import com.unity3d.ads.adplayer.WebViewAdPlayer
import com.unity3d.ads.core.data.datasource.AndroidAdQualityVersionDataSource
import com.unity3d.services.ads.offerwall.OfferwallEvent
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.UUID
import collections.ArrayOps
import collections.CollectionOps
import collections.Iterables
import collections.Maps
import collections.MutableCollectionOps
import collections.SetOps
import core.UnitValue
import functions.Thunk
import lists.ListBuilders
import registry.EventRegistry
import sync.Gate
import text.Strings

/**
 * Dispatches one of several small deferred actions, selected by [kind], on the captured [target].
 */
class SwitchRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Thunk {
    /**
     * The kind is fixed at construction, so repeated calls take the same branch, though branches
     * such as kinds 2, 8 and 24 may return a different value on each call.
     */
    override fun invoke(): Any? {
        // Shared by the three flow-building branches (kinds 14, 15 and 18) as their start policy.
        // The expression zero != 0 below is just a constant false passed where a Boolean is
        // needed.
        val startPolicy = StartPolicies.DEFAULT
        val unitValue = UnitValue.INSTANCE
        val zero = 0

        when (kind) {
            0 -> {
                // Maps every path through c() and collects the results into a HashSet, so
                // duplicate results collapse to one entry and element order is not kept.
                val keys = target as DocumentKeys
                val array = keys.paths
                val list = ArrayList<Any>()
                for (i in array.indices) {
                    val element = array[i]
                    list.add(element.c())
                }
                // The set's initial capacity is derived from the list's size before the elements
                // are copied in.
                val size = Iterables.sizeOrDefault(list, 12)
                val capacity = Maps.mapCapacity(size)
                val set = HashSet<Any>(capacity)
                CollectionOps.copyInto(list, set)
                return set
            }
            1 -> return target
            2 -> {
                // A fresh random UUID string is created on every call.
                return UUID.randomUUID().toString()
            }
            3 -> {
                val gate = target as Gate
                // Waits on the gate's latch and returns Unit only after that wait ends.
                gate.latch.await()
                return unitValue
            }
            4 -> {
                val pipeline = target as com.google.firebase.firestore.u_2
                var found = false
                val list = ListBuilders.create()

                // Rebuilds the stage list so that every order-dependent stage comes after some
                // sort stage. found records whether a sort stage has been emitted or inserted so
                // far.
                for (item in pipeline.c) {
                    val element = item as PipelineStage
                    if (element !is OrderDependentStage) {
                        // Stages that are neither sort stages nor order-dependent are copied
                        // through unchanged.
                        if (element !is SortStage) {
                            list.add(element)
                        } else {
                            val constraints = element.orderings
                            var index = -1

                            // Look for an existing ordering on the document name
                            for (j in constraints.indices) {
                                val fieldFilter = constraints[j]
                                val field = fieldFilter.expression
                                if (field is FieldExpression && field.name == "__name__") {
                                    index = j
                                    break
                                }
                            }

                            var newElement: SortStage = element
                            // If no ordering on "__name__" exists, an ascending DOCUMENT_ID
                            // ordering is appended after the existing orderings, and the stage's
                            // options are kept. For example, Sort(a) becomes Sort(a, DOCUMENT_ID
                            // asc). A sort that already orders on "__name__" is reused as is.
                            if (index < 0) {
                                newElement = SortStage(
                                    CollectionOps.plus(
                                        ArrayOps.asList(constraints),
                                        Ordering(FieldExpression.DOCUMENT_ID, SortDirection.ASCENDING)
                                    ).toTypedArray(),
                                    element.options
                                )
                            }

                            list.add(newElement)
                            found = true
                        }
                    } else {
                        // If an order-dependent stage appears before any sort, SortStage.DEFAULT
                        // is inserted ahead of it, only once. For example, [W, D] becomes [W,
                        // DEFAULT, D].
                        if (!found) {
                            val allDocumentsQuery = SortStage.DEFAULT
                            list.add(allDocumentsQuery)
                            found = true
                        }
                        list.add(element)
                    }
                }

                // A pipeline with no sort and no order-dependent stage gets DEFAULT at its end.
                // For example, [W] becomes [W, DEFAULT].
                if (!found) {
                    val allDocumentsQuery = SortStage.DEFAULT
                    list.add(allDocumentsQuery)
                }

                return ListBuilders.build(list)
            }
            5 -> {
                val f2 = target as com.moloco.sdk.acm.services.f_2
                val context = f2.b as Context
                // "power" is the name of the PowerManager system service, and the lookup goes
                // through the Context held in f2.b.
                val powerManager = context.getSystemService("power") as PowerManager
                return powerManager
            }
            6 -> {
                val loggingConfig = target as com.google.firebase.b_2
                var result = "false"

                // Reads the platform's hidden SystemProperties.get by reflection. If any step of
                // that fails, the flag is set to false and the branch returns early.
                val property = try {
                    val systemClass = Class.forName("android.os.SystemProperties")
                    systemClass
                        .getMethod("get", String::class.java)
                        .invoke(null, "debug.moloco.internal_logging") as String
                } catch (e: Exception) {
                    loggingConfig.b = false
                    return unitValue
                }

                try {
                    // An empty property leaves result at "false". Otherwise the property's text is
                    // used as is.
                    if (!TextUtils.isEmpty(property)) {
                        result = property
                    }
                } catch (e: Exception) {
                    result = property
                }

                // toBoolean is true only for "true" in any letter case, so "TRUE" gives true while
                // "1" or "yes" give false.
                loggingConfig.b = result.toBoolean()
                return unitValue
            }
            7 -> {
                val delegate = target as com.moloco.sdk.internal.g_2
                return delegate.a.k()
            }
            8 -> {
                val q = target as com.moloco.sdk.internal.ilrd.q_2
                // When q.b is null, a new random UUID is returned, and it differs on each call.
                return q.b?.a ?: UUID.randomUUID().toString()
            }
            9 -> {
                val root = target as y_2
                return root.d.d
            }
            10 -> {
                val source = target as ResponseHolder
                val root = source.response as y_2
                // Yields null when root.c is null, and otherwise wraps root.c in G_2. The response
                // must be a y_2 or the cast throws.
                return root.c?.let { G_2(it) }
            }
            11 -> {
                val model = target as com.moloco.sdk.internal.publisher.nativead.model.m_2
                // Combines the four sets a, b, c and d into one union, so an element found in
                // several of them appears once.
                val line1 = SetOps.union(model.a, model.b)
                val line2 = SetOps.union(line1, model.c)
                return SetOps.union(line2, model.d)
            }
            12 -> {
                val service = target as com.moloco.sdk.internal.services.u_2
                // The result is true when the smallest screen width is at least 600dp. For
                // example, 600 gives true and 599 gives false.
                val isLargeScreen = service.a.resources.configuration.smallestScreenWidthDp >= 600
                return if (isLargeScreen) true else zero != 0
            }
            13 -> {
                val renderer = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m_2
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m_2.e(renderer)
            }
            14 -> {
                val renderer = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.r_2
                val start = renderer.h
                val complete = renderer.f.h
                val progress = P_2(3, null, 3)
                // Combines three flows into one state flow held in renderer.e, using the default
                // start policy. Kinds 15 and 18 follow the same pattern and differ only in their
                // sources and in the last P_2 argument (4 and 5).
                val merged = Flows.toStateFlow(
                    CombinedFlow(start, complete, progress),
                    renderer.e,
                    startPolicy,
                    zero != 0
                )
                return merged
            }
            15 -> {
                val dialog = target as z_2
                val current = dialog.l
                val loaded = dialog.j.l()
                val progress = P_2(3, null, 4)
                val merged = Flows.toStateFlow(
                    CombinedFlow(current, loaded, progress),
                    dialog.d,
                    startPolicy,
                    zero != 0
                )
                return merged
            }
            16 -> {
                val provider = target as kotlin.jvm.internal.G_2
                val deferred = provider.a as Cancellable?
                deferred?.cancel(null)
                provider.a = null
                return unitValue
            }
            17 -> {
                val player = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c_2
                // Clears all three references on the player and returns Unit.
                player.c = null
                player.d = null
                player.e = null
                return unitValue
            }
            18 -> {
                val template = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.c_2
                val start = template.g
                val complete = template.d.g
                val progress = P_2(3, null, 5)
                val merged = Flows.toStateFlow(
                    CombinedFlow(start, complete, progress),
                    template.b,
                    startPolicy,
                    zero != 0
                )
                return merged
            }
            19 -> {
                val renderer = target as EventRegistry
                val events = renderer.handlers as Set<*>
                val eventNames = ArrayList<String>()
                // Gathers every name reported by every handler's a(). A name reported by several
                // handlers is added more than once, but the map below keys each name only once.
                for (event in events) {
                    val name = (event as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.a_2).a()
                    MutableCollectionOps.addAll(name, eventNames)
                }
                val size = Maps.mapCapacity(Iterables.sizeOrDefault(eventNames, 10))
                // The initial capacity is never below 16, whatever the name count.
                val capacity = if (size < 16) 16 else size
                val map = LinkedHashMap<String, Any>(capacity)
                // Maps each name to the list of handlers whose a() contains it. Because the map is
                // a LinkedHashMap, keys keep the order in which names were first seen. Handlers
                // are rescanned for every name.
                for (eventName in eventNames) {
                    val matches = ArrayList<Any>()
                    for (event in (renderer.handlers as Set<*>)) {
                        val names =
                            (event as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.a_2).a()
                        if (names.contains(eventName)) {
                            matches.add(event)
                        }
                    }
                    map[eventName] = matches
                }
                return map
            }
            20 -> {
                val handler = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h_2
                // Calls j.c with i first and then calls c with a_2.a, always in that order.
                handler.j.c(handler.i)
                handler.c(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.a_2.a)
                return unitValue
            }
            21 -> {
                MolocoLogger.info("AdWebViewRenderer", "Skip button shown callback triggered in MraidAdContainerScreen")
                // Logs a message and then runs the captured callback.
                val callback = target as Thunk
                callback.invoke()
                return unitValue
            }
            22 -> {
                val setting = target as ValueState
                // The cast fails with an exception if the stored value is not a Boolean.
                return setting.value as Boolean
            }
            23 -> {
                val callback = target as U0_2
                // Notifies the listener only when one is set, and does nothing otherwise.
                callback.adShowListener?.c()
                return unitValue
            }
            24 -> {
                return try {
                    val userAgent = System.getProperty("http.agent")
                    // Returns the JVM's http.agent property. A missing or blank value gives an
                    // empty string, and so does an exception, which is logged first.
                    if (userAgent != null && !Strings.isBlank(userAgent)) {
                        userAgent
                    } else {
                        ""
                    }
                } catch (exception: Exception) {
                    MolocoLogger.error("WebBrowserUserAgentService", exception.toString())
                    ""
                }
            }
            25 -> {
                val player = target as AndroidFullscreenWebViewAdPlayer
                return AndroidFullscreenWebViewAdPlayer.a(player)
            }
            26 -> {
                val event = target as OfferwallEvent
                return WebViewAdPlayer.f(event)
            }
            27 -> {
                val missing = target as NoClassDefFoundError
                return AndroidAdQualityVersionDataSource.a(missing)
            }
            28 -> {
                val missing = target as ClassNotFoundException
                return AndroidAdQualityVersionDataSource.b(missing)
            }
            else -> {
                // Every kind outside 0 to 28, including negative values, reaches this branch, so
                // target must then be a NoSuchMethodError or the cast throws.
                val missing = target as NoSuchMethodError
                return AndroidAdQualityVersionDataSource.d(missing)
            }
        }
    }
}

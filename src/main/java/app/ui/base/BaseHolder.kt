/*
 * Abstract holder whose single delegate field plays a different role depending on the constructor
 * used. The roles are a name-to-list map for the string-values builder methods, a StateOverlay for
 * drawing a pressed state layer, an identity set for start and stop tracking, a MeasurementCore, a
 * Facebook callback or a presentation listener. Each method casts delegate to the type its role
 * needs, so only the methods matching the chosen constructor can run. Subclasses supply the
 * abstract hooks that setTracked calls, and may override requireName and requireValue to reject
 * input.
 */
package app.ui.base

import android.content.Context
import android.os.Bundle
import androidx.core.view.Y_2
import animation.AnimatedValue
import animation.AnimatedValues
import app.ripple.RippleRadius
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.a_2
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.crashlytics.internal.common.t_2
import draw.DrawDefaults
import draw.DrawScope
import events.EventPayload
import functions.InfoFunction
import geometry.Sizes
import graphics.ColorValue
import indication.IndicationInstance
import interaction.Press
import kotlinx.coroutines.CoroutineScope
import layers.StateOverlay
import measurement.MeasurementComponent
import measurement.MeasurementCore
import measurement.MeasurementLog
import measurement.Scheduler
import nodes.NodeDrawScope
import runtime.LazyValueHolder
import runtime.ProvidedValue
import runtime.State
import runtime.ValueHolder
import runtime.ValueSlot
import support.PresentationListener
import time.Clock
import transform.TransformHolder
import values.CaseInsensitiveMap
import values.StringValues
import values.StringValuesBuilder
import java.util.Collections
import java.util.IdentityHashMap

@Suppress("UNCHECKED_CAST")
abstract class BaseHolder : IndicationInstance, StringValuesBuilder, MeasurementComponent, PresentationListener {
    /**
     * A constructor sets this and every method reads it through a cast, so a method meant for
     * another role fails at that cast.
     */
    @JvmField
    var delegate: Any? = null

    constructor(value: Any?) {
        this.delegate = value
    }

    /**
     * A null core is rejected here before it is stored, so verifyScheduler does not get a null
     * core from this constructor.
     */
    constructor(core: MeasurementCore) {
        Preconditions.checkNotNull(core)
        this.delegate = core
    }

    constructor(info: InfoFunction) {
        this.delegate = info
    }

    constructor()

    /**
     * Type 6 yields a case-insensitive map for the string-values methods and 9 a Bundle. Any other
     * number yields a set backed by an IdentityHashMap, so setTracked compares items by reference
     * rather than by equals.
     */
    constructor(type: Int) {
        this.delegate = when (type) {
            6 -> CaseInsensitiveMap()
            9 -> Bundle()
            else -> Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
        }
    }

    constructor(defaultFactory: () -> Any?) {
        this.delegate = LazyValueHolder(defaultFactory)
    }

    /**
     * The overlay's alpha starts at 0, so drawStateLayer draws nothing until that animated value
     * rises above zero.
     */
    constructor(rippleAlpha: State, bounded: Boolean) {
        val layer = StateOverlay()
        layer.bounded = bounded
        layer.rippleAlpha = rippleAlpha
        layer.animatedAlpha = AnimatedValues.create(0.0f)
        layer.interactions = ArrayList()
        this.delegate = layer
    }

    fun clear2() {
        (delegate as MutableMap<*, *>).clear()
    }

    /**
     * A NaN radius means the end radius is derived from the canvas size, while any other radius is
     * converted to pixels. Nothing is drawn while the animated alpha is 0 or below.
     */
    fun drawStateLayer(scope: DrawScope, radius: Float, color: Long) {
        val layer = delegate as StateOverlay
        val radiusIsNaN = radius.isNaN()
        val bounded = layer.bounded
        val targetRadius = if (radiusIsNaN) {
            RippleRadius.endRadius(scope, bounded, (scope as NodeDrawScope).canvasScope.size())
        } else {
            (scope as NodeDrawScope).toPx_0680j_4(radius)
        }
        val alpha = ((layer.animatedAlpha as AnimatedValue).value as Number).toFloat()
        if (alpha > 0.0f) {
            val layerColor = ColorValue.withAlpha(color, alpha)
            if (bounded) {
                // Clip the circle to the drawing area while it is drawn
                val canvasScope = (scope as NodeDrawScope).canvasScope
                val width = Sizes.width(canvasScope.size())
                val height = Sizes.height(canvasScope.size())
                val drawContext = canvasScope.drawContext
                // The value read with j() is written back with k() after restore. The save/restore
                // pair limits the clip to this one circle so later drawing is not clipped.
                val previousSize = drawContext.j()
                drawContext.i().save()
                ((drawContext.b as TransformHolder).target as Y_2).i().clipRect(1, 0.0f, 0.0f, width, height)
                DrawDefaults.drawCircle(scope, layerColor, targetRadius, 0L, 124)
                drawContext.i().restore()
                drawContext.k(previousSize)
                return
            }
            DrawDefaults.drawCircle(scope, layerColor, targetRadius, 0L, 124)
        }
    }

    /**
     * The value is checked before the list is fetched, so a rejected value creates no entry.
     */
    fun add2(name: String, value: String) {
        requireValue(value)
        getOrPutList(name).add(value)
    }

    /**
     * requireName runs only when the name is new and before insertion, so a rejected name leaves
     * the map unchanged; names already present skip the check.
     */
    fun getOrPutList(name: String): MutableList<String> {
        @Suppress("NAME_SHADOWING")
        val delegate = this.delegate as MutableMap<String, MutableList<String>>
        var list = delegate[name]
        if (list == null) {
            list = mutableListOf()
            requireName(name)
            delegate[name] = list
        }
        return list
    }

    open fun requireName(name: String) = Unit

    /**
     * Null when the name is absent or its list is empty.
     */
    fun getFirstValue(name: String) = this.getAll(name).let { if (it != null) it.firstOrNull() else null }

    open fun requireValue(value: String) = Unit

    fun forEachEntry(stringValues: StringValues) {
        stringValues.forEach { name, values -> appendAll(name, values) }
    }

    fun onCancel(appCall: a_2) {
        val callback = delegate as FacebookCallback<*>?
        callback?.onCancel()
    }

    fun onError(appCall: a_2, error: FacebookException) {
        val callback = delegate as FacebookCallback<*>?
        callback?.onError(error)
    }

    fun createState(t: Any?) = ProvidedValue(this, t, true)

    // Calls onStart when the first item is added and onStop when the last one is removed
    fun setTracked(item: Any?, tracked: Boolean) {
        val items = delegate as MutableSet<Any?>
        // Size is read before the change. Adding to an empty set calls onStart and removing the
        // last present item calls onStop. Re-adding an existing item or removing an absent one
        // triggers neither.
        val size = items.size
        if (tracked) {
            items.add(item)
            if (size == 0) {
                onStart()
                return
            }
        } else if (items.remove(item) && size == 1) {
            onStop()
        }
    }

    /**
     * Needs the MeasurementCore constructor; the scheduler is checked for initialization before
     * verify runs.
     */
    fun verifyScheduler() {
        val scheduler = (delegate as MeasurementCore).scheduler
        MeasurementCore.checkInitialized(scheduler)
        scheduler.verify()
    }

    override fun entries(): Set<Map.Entry<String, List<String>>> {
        // The unmodifiable wrapper blocks removal through the returned set, but it is a view, so
        // later changes to the map show through.
        val entries = (delegate as Map<String, List<String>>).entries
        return Collections.unmodifiableSet(entries)
    }

    override fun getCommonHelper(): t_2 = throw NullPointerException()

    override fun getLog(): MeasurementLog = throw NullPointerException()

    override fun appendAll(name: String, values: Iterable<String>) {
        // The list is fetched first, so the name is registered even when values is empty or a
        // value is rejected. All values are checked before any is added, so values is iterated
        // twice.
        val list = getOrPutList(name)
        for (value in values) {
            requireValue(value)
        }
        list.addAll(values)
    }

    override fun getAll(name: String): List<String>? = (delegate as Map<String, List<String>>)[name]

    override fun names(): Set<String> = (delegate as Map<String, List<String>>).keys

    override fun getScheduler(): Scheduler = throw NullPointerException()

    override fun onDismissed(bundle: Bundle) {
        (delegate as PresentationListener).onDismissed(bundle)
    }

    override fun onError(bundle: Bundle) {
        (delegate as PresentationListener).onError(bundle)
    }

    override fun onShown(bundle: Bundle) {
        (delegate as PresentationListener).onShown(bundle)
    }

    override fun getContext(): Context = throw NullPointerException()

    override fun getClock(): Clock = throw NullPointerException()

    abstract fun handleEvent(event: EventPayload)
    abstract fun handleResult(appCall: a_2, results: Bundle?)
    abstract fun createNode(value: Any?, previous: ValueSlot): ValueHolder

    abstract fun removeInteraction(item: Press)
    abstract fun getTag(): String
    /**
     * Called by setTracked when the tracked set goes from empty to non-empty, with onStop for the
     * reverse.
     */
    abstract fun onStart()
    abstract fun onStop()
    abstract fun addInteraction(interaction: Press, scope: CoroutineScope)
}

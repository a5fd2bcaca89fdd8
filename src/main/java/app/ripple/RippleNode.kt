/*
 * Indication node that draws the content, a state layer from BaseHolder and one expanding circle
 * per press. addInteraction asks existing ripples to finish, stores a new RippleAnimation under
 * the press and launches a coroutine that removes it once its animation ends. removeInteraction
 * only signals finish. drawIndication fills in each ripple's missing geometry on its first draw,
 * then interpolates radius and center from the ripple's animated fractions.
 */
package app.ripple

import android.os.Bundle
import androidx.core.view.Y_2
import app.ui.base.BaseHolder
import com.facebook.internal.a_2
import draw.DrawDefaults
import events.EventPayload
import geometry.Point
import geometry.Sizes
import graphics.ColorValue
import interaction.Press
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nodes.NodeDrawScope
import runtime.RememberObserver
import runtime.State
import runtime.ValueHolder
import runtime.ValueSlot
import snapshots.StateMap
import support.PackedOffsets
import transform.TransformHolder

class RippleNode(
    @JvmField val bounded: Boolean,
    @JvmField val color: State,
    @JvmField val rippleAlpha: State,
) : BaseHolder(rippleAlpha, bounded), RememberObserver {
    @JvmField
    val radius: Float = Float.NaN

    @JvmField
    val ripples = StateMap<Press, RippleAnimation>()

    /**
     * The entry stays in the map until the removal coroutine finishes; an unknown press is
     * ignored.
     */
    override fun removeInteraction(item: Press) {
        ripples[item]?.run {
            finishRequested.value = true
            finishSignal.complete(Unit)
        }
    }

    override fun onRemembered() {}

    /**
     * Dropping all entries means no ripple is drawn on later passes.
     */
    override fun onForgotten() {
        ripples.clear()
    }

    override fun onAbandoned() {
        ripples.clear()
    }

    override fun drawIndication(scope: NodeDrawScope) {
        val baseColor = (color.value as ColorValue).value
        // Content goes first so the state layer and ripples are painted over it.
        scope.drawContent()
        drawStateLayer(scope, radius, baseColor)
        for (entry in ripples.entries) {
            val ripple = entry.value
            // This value is the same for every ripple, so a zero pressed alpha skips all of them.
            val pressedAlpha = (rippleAlpha.value as RippleAlpha).pressedAlpha
            // Only draw when the ripple is visible
            if (pressedAlpha == 0.0f) {
                continue
            }
            val rippleColor = ColorValue.withAlpha(baseColor, pressedAlpha)
            val startRadiusValue = ripple.startRadius
            val canvasScope = scope.canvasScope
            // Fixed on first draw: a 200 by 100 canvas gives 0.3 × 200 = 60.
            if (startRadiusValue == null) {
                val size = canvasScope.size()
                ripple.startRadius = Math.max(Sizes.width(size), Sizes.height(size)) * 0.3f
            }
            val targetRadiusValue = ripple.targetRadius
            val rippleBounded = ripple.bounded
            if (targetRadiusValue == null) {
                val requestedRadius = ripple.radius
                ripple.targetRadius = if (requestedRadius.isNaN()) {
                    RippleRadius.endRadius(scope, rippleBounded, canvasScope.size())
                } else {
                    scope.toPx_0680j_4(requestedRadius)
                }
            }
            // Falls back to the canvas center when no start position was set.
            if (ripple.startPosition == null) {
                ripple.startPosition = Point(canvasScope.center())
            }
            if (ripple.targetCenter == null) {
                // The target is the canvas midpoint, which is (100, 50) for a 200 by 100 canvas.
                val center = PackedOffsets.pack(
                    Sizes.width(canvasScope.size()) / 2.0f,
                    Sizes.height(canvasScope.size()) / 2.0f
                )
                ripple.targetCenter = Point(center)
            }
            // While still fading in, a finished ripple is drawn at full alpha
            val alphaMultiplier = if ((ripple.finishRequested.value as Boolean) && !(ripple.finishedFadingIn.value as Boolean)) {
                1.0f
            } else {
                (ripple.animatedAlpha.value as Number).toFloat()
            }
            // These reads are non-null because each field was filled above if it was missing.
            val startRadius = ripple.startRadius!!
            val targetRadius = ripple.targetRadius!!
            val radiusFraction = (ripple.animatedRadiusPercent.value as Number).toFloat()
            // Linear blend: fraction 0.5 between start 60 and target 120 gives 90.
            val currentRadius = radiusFraction * targetRadius + (1 - radiusFraction) * startRadius
            val startX = Point.x(ripple.startPosition!!.packed)
            val targetX = Point.x(ripple.targetCenter!!.packed)
            // One fraction drives both axes, so the center moves in a straight line from start to
            // target.
            val centerPercent = ripple.animatedCenterPercent
            val xFraction = (centerPercent.value as Number).toFloat()
            val startY = Point.y(ripple.startPosition!!.packed)
            val targetY = Point.y(ripple.targetCenter!!.packed)
            val yFraction = (centerPercent.value as Number).toFloat()
            val center = PackedOffsets.pack(
                xFraction * targetX + (1 - xFraction) * startX,
                yFraction * targetY + (1 - yFraction) * startY
            )
            // Scales the colour's alpha: a colour alpha of 0.2 times a multiplier of 0.5 gives
            // 0.1.
            val drawColor = ColorValue.withAlpha(rippleColor, ColorValue.alpha(rippleColor) * alphaMultiplier)
            if (rippleBounded) {
                // Clip the circle to the drawing area while it is drawn
                val width = Sizes.width(canvasScope.size())
                val height = Sizes.height(canvasScope.size())
                val drawContext = canvasScope.drawContext
                val previousSize = drawContext.j()
                drawContext.i().save()
                ((drawContext.b as TransformHolder).target as Y_2).i().clipRect(1, 0.0f, 0.0f, width, height)
                DrawDefaults.drawCircle(scope, drawColor, currentRadius, center, 120)
                drawContext.i().restore()
                drawContext.k(previousSize)
                continue
            }
            DrawDefaults.drawCircle(scope, drawColor, currentRadius, center, 120)
        }
    }

    override fun addInteraction(interaction: Press, scope: CoroutineScope) {
        for (entry in this.ripples.entries) {
            val ripple = entry.value
            // Finish existing ripples
            ripple.finishRequested.value = true
            ripple.finishSignal.complete(Unit)
        }

        // Only bounded ripples keep the press position; unbounded ones get null.
        val pressOffset = if (bounded) Point(interaction.pressPosition) else null
        val ripple = RippleAnimation(pressOffset, radius, bounded)
        // Replaces any ripple already stored for the same press.
        this.ripples[interaction] = ripple

        // Remove the ripple once its animation has ended
        scope.launch {
            removeInteractionCoroutine(
                ripple,
                this@RippleNode,
                interaction
            )
        }
    }

    override fun handleEvent(event: EventPayload): Unit = throw AbstractMethodError()

    override fun handleResult(appCall: a_2, results: Bundle?): Unit = throw AbstractMethodError()

    override fun createNode(value: Any?, previous: ValueSlot): ValueHolder = throw AbstractMethodError()

    override fun getTag(): String = throw AbstractMethodError()

    override fun onStart(): Unit = throw AbstractMethodError()

    override fun onStop(): Unit = throw AbstractMethodError()
}

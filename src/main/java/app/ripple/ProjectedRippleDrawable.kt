/*
 * RippleDrawable tinted black whose bounded form gets a white mask layer. Its projection flag is
 * raised only for unbounded ripples, and only while dirty bounds are computed.
 */
package app.ripple

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import graphics.ColorValue

class ProjectedRippleDrawable(
    @JvmField val bounded: Boolean
) : RippleDrawable(
    ColorStateList.valueOf(Color.BLACK),
    null,
    if (bounded) ColorDrawable(Color.WHITE) else null,
) {
    @JvmField
    var color: ColorValue? = null

    @JvmField
    var radius: Int? = null

    override fun isProjected(): Boolean = projected

    @JvmField
    var projected = false

    // An unbounded ripple reports itself as projected only while its dirty bounds are computed
    override fun getDirtyBounds(): Rect {
        if (!bounded) {
            projected = true
        }
        val r = super.getDirtyBounds()
        // Reset after the super call, so isProjected is back to false once the bounds are
        // returned.
        projected = false
        return r
    }
}

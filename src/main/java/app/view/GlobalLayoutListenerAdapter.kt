/*
 * Passes global layout events to its target: kind 0 calls d_2.a on the target, and every other
 * kind casts it to AndroidComposeView and calls w().
 */
package app.view

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.ui.platform.AndroidComposeView
import com.vungle.ads.internal.ui.view.d_2

class GlobalLayoutListenerAdapter(val target: ViewGroup, val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (kind) {
            0 -> d_2.a(target as d_2)
            else -> {
                val view = target as AndroidComposeView
                view.w()
            }
        }
    }
}

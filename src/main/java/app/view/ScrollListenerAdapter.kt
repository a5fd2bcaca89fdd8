/*
 * Passes scroll-change events from a view tree to its target: kind 0 hands the target to d_2.b,
 * and any other kind casts it to AndroidComposeView and calls w().
 */
package app.view

import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.ui.platform.AndroidComposeView
import com.vungle.ads.internal.ui.view.d_2

class ScrollListenerAdapter(val target: ViewGroup, val kind: Int) : ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        when (kind) {
            0 -> d_2.b(target as d_2)
            else -> {
                val view = target as AndroidComposeView
                view.w()
            }
        }
    }
}

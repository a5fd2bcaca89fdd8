/*
 * Routes a view click to one of many targets, where kind fixes the type target is cast to and the
 * handler that runs. Most kinds pass the target and the clicked view to a static method of the
 * target's class. Kinds 3, 18 and 19 instead invoke a callback or cancel, kind 27 passes only the
 * target, and kind 28 plus any unlisted kind adjust a player's track selection or a settings
 * popup. A target of the wrong type for its kind throws ClassCastException on the first click, not
 * at construction.
 */
package app.view

import J9.a_2
import android.view.View
import androidx.activity.A_2
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.internal.Z_2
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.mbridge.msdk.config.component.style.StyleCpt
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton
import com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentGridView
import com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView
import com.mbridge.msdk.config.dynamic.baseview.ComponentImageView
import com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView
import com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentListView
import com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView
import com.mbridge.msdk.config.dynamic.baseview.ComponentTextView
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView
import com.mbridge.msdk.config.dynamic.baseview.cusview.SoundImageView
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView
import com.moloco.sdk.internal.O_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.u_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.q_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.s_2
import com.vungle.ads.NativeAd
import com.vungle.ads.internal.n1_2
import com.vungle.ads.internal.ui.view.k_2
import com.vungle.ads.internal.ui.view.m_2
import games.extradimension.cafemerge.R
import z4.i_2
import z4.o_2
import z4.w_2

class ClickDispatcher(val target: Any?, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> k_2.a(target as n1_2, view)
            1 -> m_2.a(target as m_2, view)
            2 -> MaxNativeAdView.b(target as MaxNativeAd, view)
            3 -> {
                val dialog = target as Z_2
                // Kind 3 cancels the dialog and ignores the clicked view.
                dialog.cancel()
            }
            4 -> StyleCpt.j(target as StyleCpt, view)
            5 -> ComponentButton.a(target as ComponentButton, view)
            6 -> ComponentFrameLayout.a(target as ComponentFrameLayout, view)
            7 -> ComponentGridView.a(target as ComponentGridView, view)
            8 -> ComponentHorizontalScrollView.a(target as ComponentHorizontalScrollView, view)
            9 -> ComponentImageView.a(target as ComponentImageView, view)
            10 -> ComponentInduceClickView.a(target as ComponentInduceClickView, view)
            11 -> ComponentLinearLayout.a(target as ComponentLinearLayout, view)
            12 -> ComponentListView.a(target as ComponentListView, view)
            13 -> ComponentRelativeLayout.a(target as ComponentRelativeLayout, view)
            14 -> ComponentScrollView.a(target as ComponentScrollView, view)
            15 -> ComponentTextView.a(target as ComponentTextView, view)
            16 -> MoreOfferContainerView.c(target as MoreOfferContainerView, view)
            17 -> SoundImageView.c(target as SoundImageView, view)
            18 -> {
                // Kind 18 accepts a null target, in which case the click does nothing.
                val callback = target as A_2?
                callback?.invoke()
            }
            19 -> (target as O_2).a.invoke()
            20 -> b_2.a(target as b_2, view)
            // Here target is cast to J9.a_2, not to u_2, before it is passed to u_2.a.
            21 -> u_2.a(target as a_2, view)
            22 -> q_2.a(target as q_2, view)
            23 -> s_2.a(target as s_2, view)
            24 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.u_2.a(target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.u_2, view)
            25 -> NativeAd.a(target as NativeAd, view)
            26 -> ComponentWebView.a(target as ComponentWebView, view)
            // Kind 27 passes only the target; the clicked view is not used.
            27 -> w_2.a(target as w_2)
            28 -> {
                val controlView = (target as i_2).k
                val player: Player? = controlView.h0
                // When no player is attached, the click does nothing and the popup stays open.
                if (player != null) {
                    val trackSelectionParameters: TrackSelectionParameters = player.trackSelectionParameters
                    // New parameters are built from the player's current ones via buildUpon,
                    // changed by b(1) and g(1), and applied back to the same player.
                    player.setTrackSelectionParameters(trackSelectionParameters.buildUpon().b(1).g(1).a())
                    val string = controlView.resources.getString(R.string.exo_track_selection_auto)
                    // Slot 1 of controlView.f.j receives the resource string, and then popup k
                    // closes.
                    controlView.f.j[1] = string
                    controlView.k.dismiss()
                }
            }
            else -> {
                val holder = target as o_2
                val adapterPosition = holder.adapterPosition
                val controlView = holder.f
                val anchor = controlView.z
                // Position 0 calls d with g and position 1 calls d with i, both anchored at z; any
                // other position, including a negative one, only dismisses k.
                if (adapterPosition == 0) {
                    controlView.d(controlView.g, anchor)
                } else if (adapterPosition == 1) {
                    controlView.d(controlView.i, anchor)
                } else {
                    controlView.k.dismiss()
                }
            }
        }
    }
}

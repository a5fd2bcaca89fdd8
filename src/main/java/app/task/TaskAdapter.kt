/*
 * Implements several unrelated callback interfaces in one class, where kind picks the behaviour of
 * some methods and the nullable text is the single piece of data every method reads. The methods
 * a, accept, d, appendJoined, applyWatermark and zza use text the same way whatever the kind,
 * while toString and g branch on it. d puts the same text into a fresh instance of kind 4 and
 * submits that instance as a write request. After construction the only state that can change is
 * the public text property.
 */
package app.task

import K.h0_2
import K.m0_2
import android.graphics.Bitmap
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.HandlerThread
import android.os.Parcel
import android.view.View
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.games.internal.zzak
import com.google.android.gms.internal.nearby.zzdp
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException
import java.util.Objects

/** Shared implementation of several callbacks; [kind] selects the behaviour. */
class TaskAdapter(val kind: Int) :
    com.google.android.gms.common.api.internal.r_2,
    com.google.android.gms.internal.games_v2.g_2,
    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.u_2,
    h5.v_2,
    j7.n_2,
    i5.c_2 {

    /**
     * Nullable; toString for kind 1 and zza dereference it with !!, so both throw
     * NullPointerException when it is null.
     */
    var text: String? = null

    constructor(text: String?, kind: Int) : this(kind) {
        this.text = text
    }

    /**
     * Defaults kind to 0, which toString handles like any unlisted kind.
     */
    constructor(text: String) : this(0) {
        this.text = text
    }

    /**
     * Copies text into a fresh zzdp, writes it into a parcel obtained from the service, then sends
     * that parcel with code 2009; the cast of client.service throws ClassCastException for any
     * other service type.
     */
    override fun a(client: h5.n_2) {
        val api: com.google.android.gms.common.api.i_2 = h5.w_2.c
        val service: h5.a_2 = client.service as nearby.parcel.L_2
        val params = zzdp()
        params.a = text
        val parcel: Parcel = service.zza()
        h5.q_2.b(parcel, params)
        service.zzp(2009, parcel)
    }

    override fun accept(client: Any?, completionSource: Any?) {
        (client as zzak).zzO(completionSource as TaskCompletionSource<*>, text)
    }

    /**
     * Bits of changed are read in pairs: when the pair masked by 6 is zero, dirty gets 4 if
     * e(content) returns true and 2 otherwise, and the 0x30 pair is handled the same way for this,
     * using 32 and 16.
     */
    fun composeBody(content: R.d_2, composer: K.j, changed: Int) {
        val composerImpl = composer as K.x_2
        composerImpl.S(412679763)
        val dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composerImpl.e(content)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // Skip when neither input changed and the composer allows skipping.
        if (((if ((changed and 0x30) == 0) dirty or (if (composerImpl.e(this)) 32 else 16) else dirty) and 0x13) == 18 && composerImpl.w()) {
            // Example: changed 0 with both e calls false gives 2 or 16 = 18, and 18 and 0x13 is
            // 18, so L() runs when w() is true; a set bit 1 or a 4 or 32 breaks the match.
            composerImpl.L()
        } else {
            val lambda = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.e_2.S(
                composerImpl,
                586795374,
                com.moloco.sdk.internal.publisher.nativead.ui.d_2(content, 2)
            )
            com.facebook.appevents.h_2.e(text, lambda, composerImpl, 48)
        }
        // Runs on both paths; a non-null scope gets in d an object built from this, content and
        // the caller's original changed value, not dirty.
        val scope: m0_2? = composerImpl.r()
        if (scope != null) {
            scope.d = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.a_2(this, content, changed)
        }
    }

    /**
     * Returns early when h_2.b(text) yields null; otherwise the bitmap is tiled with REPEAT on
     * both axes at the display's density and laid over the view as its foreground.
     */
    fun applyWatermark(view: View) {
        val bitmap: Bitmap = com.facebook.appevents.h_2.b(text) ?: return
        val drawable = BitmapDrawable(
            com.moloco.sdk.internal.publisher.L_2.F(null).getResources(),
            bitmap
        )
        val mode = Shader.TileMode.REPEAT
        drawable.setTileModeXY(mode, mode)
        drawable.setTargetDensity(com.moloco.sdk.internal.publisher.L_2.F(null).getResources().getDisplayMetrics())
        view.setForeground(drawable)
        // The view is made non-clickable and non-focusable, and gets the same label as both its
        // content description and its tag.
        view.setClickable(false)
        view.setFocusable(false)
        view.setContentDescription("Watermark Overlay")
        view.setTag("Watermark Overlay")
    }

    override fun d(api: GoogleApi<*>): Task<*> {
        val builder = com.google.android.gms.common.api.internal.v_2.a()
        // The request carries a new kind 4 instance holding the same text, not this instance.
        builder.a = TaskAdapter(text, 4)
        builder.e = 6694
        return api.doWrite(builder.a())
    }

    /** Appends the remaining elements of [iterator] to [builder], separated by [text]. */
    fun appendJoined(builder: StringBuilder, iterator: Iterator<*>) {
        try {
            val appendable: Appendable = builder
            if (iterator.hasNext()) {
                // requireNonNull makes a null element throw NullPointerException, and an element
                // that is not a CharSequence is appended through toString; for elements a, b, c
                // and text ", " the builder gains "a, b, c".
                val first = Objects.requireNonNull(iterator.next())
                appendable.append(if (first is CharSequence) first else first.toString())
                while (iterator.hasNext()) {
                    // A null text is appended as the four letters null, as the Appendable contract
                    // requires.
                    appendable.append(text)
                    val next = Objects.requireNonNull(iterator.next())
                    appendable.append(if (next is CharSequence) next else next.toString())
                }
            }
            return
        } catch (e: IOException) {
            // Appendable declares IOException even though a StringBuilder does not throw it, so
            // the checked exception is rethrown unchecked.
            throw AssertionError(e)
        }
    }

    override fun g(): Any {
        // Every kind, 9 included, ends in the same throw carrying text and 18, so this method
        // never returns normally.
        when (kind) {
            9 -> throw com.google.gson.o_2(text, 18)
            else -> throw com.google.gson.o_2(text, 18)
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Kinds 3 and 11 pass a builder starting with "<" or "Phase('" to a helper along with
            // text and a closing token; every other kind, 0 included, uses the default toString
            // from Any.
            1 -> text!!
            3 -> A1.a_2.m(StringBuilder("<"), text, '>')
            11 -> h0_2.q(StringBuilder("Phase('"), text, "')")
            else -> super.toString()
        }
    }

    override fun zza(): Any {
        // Each call starts a new thread named text at priority 10 and returns a Handler bound to
        // it; start must come first because a HandlerThread prepares its looper only once the
        // thread is running.
        val thread = HandlerThread(text!!, 10)
        thread.start()
        return Handler(thread.looper)
    }
}

/*
 * Binds a receiver to a two-argument function whose kind picks one of four receiver methods to
 * call; the other constructor values go to the a_2 base class.
 */
package app.dispatch

import com.google.firestore.v1.Value
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.B_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.fullscreen.FullscreenWebviewActivity

import protos.FunctionBuilder
import protos.StageBuilder

class ReceiverInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : kotlin.jvm.internal.a_2(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Both builder calls take the value first and the name second, so p1 is used as the
            // name and p2 as the value.
            0 -> (receiver as FunctionBuilder).putArgument(p2 as Value, p1 as String)
            1 -> (receiver as StageBuilder).putOption(p2 as Value, p1 as String)
            // Kind 2 and the fallback branch use only p1.
            2 -> (receiver as MraidActivity).h(
                p1 as B_2,
            )
            else -> (receiver as FullscreenWebviewActivity).i(
                p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation.b_2,
            )
        }
        // Callers always get Unit, and the callee results are discarded.
        return Unit
    }

}

/*
 * Packs many unrelated small actions into one callable: invoke switches on kind, casts the
 * captured target and the argument to the types that branch expects, and runs that action. The
 * branches evaluate a constant, encode an ordering clause, collect strings, install a client
 * plugin, close, complete or cancel jobs on completion, recover from corrupted session data, tile
 * a bitmap, set retry options, or forward to other handlers. A kind paired with the wrong target
 * or argument fails at the cast with ClassCastException.
 */
package app.dispatch

import ui.ComposerRef

import jobs.CancellableJob
import jobs.CompletableTask
import jobs.DisposableResource
import jobs.FailedCompletion
import jobs.JobUtils
import jobs.TaskSupport

import sessions.SessionSnapshot
import sessions.SessionStore

import app.net.plugins.ClientPlugin
import app.net.plugins.DelayPolicy
import app.net.plugins.EngineLog
import app.net.plugins.InstallConfig
import app.net.plugins.PluginKeys
import app.net.plugins.RetryCheck
import app.net.plugins.RetryConfig

import adapters.BoundFunction
import attributes.AttributeStore
import call.ClientCall
import client.ClientFunction
import client.ClientScope
import common.Factories
import datastore.StoreCorruptionException
import drawing.DrawStyles
import drawing.DrawingScope
import engine.EngineHandle
import geometry.SizeMath
import graphics.BitmapImage
import request.RequestData
import support.ConstantResult
import support.SupportFunction
import tracking.RequestTracker
import values.StoredDocument

import android.content.Context
import android.util.Log
import android.view.View

import com.google.android.gms.appset.AppSetIdInfo
import com.google.firebase.firestore.UserDataReader
import com.google.firestore.v1.Value
import com.moloco.sdk.internal.publisher.p0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.U0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.E_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.B_2
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource
import com.unity3d.ads.core.data.datasource.CachedFIdDataSource

import adevents.ErrorMapping

import protos.MapValueMessage

import kotlin.coroutines.Continuation

/** One function object whose behaviour is chosen by [kind]; [target] is the captured value. */
class DispatchFunction(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Stores config as the target with kind 19, so invoke passes its list argument and config to
     * E_2.a.
     */
    constructor(
        source: E_2,
        config: com.moloco.sdk.common_adapter_internal.a_2,
    ) : this(config, 19)

    /**
     * Branches with nothing to return give Unit; the rest return the result of their action or
     * forwarded call.
     */
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            // The cast only checks that the argument is a StoredDocument; every document yields
            // the same constant, taken from the captured ValueConstant.
            0 -> run {
                o as StoredDocument
                ConstantResult(
                    (target as ValueConstant).value,
                )
            }
            // Builds a map value with a direction field and an expression field, encoding the
            // expression through the captured reader; putField takes the value first and the field
            // name second.
            1 -> run {
                val clause = o as OrderByClause
                val reader = target as UserDataReader
                val valueBuilder = Value.E()
                val mapBuilder = MapValueMessage.newBuilder()
                mapBuilder.putField(clause.direction.proto, "direction")
                mapBuilder.putField(clause.expression.encode(reader), "expression")
                valueBuilder.setMapValue(mapBuilder)
                valueBuilder.build() as Value
            }
            // Appends the argument to the captured list; anything other than a String fails the
            // cast.
            2 -> run {
                (target as ArrayList<Any?>).add(o as String)
                Unit
            }
            // Fetches or creates the store of installed plugins, prepares the captured plugin from
            // the configuration registered under its key, and installs it into the scope. Only
            // after that is it recorded, so a plugin whose install throws is not recorded, and a
            // missing configuration throws at the non-null assertion.
            3 -> run {
                val scope = o as ClientScope
                val pluginsKey = PluginKeys.INSTALLED
                val storeFactory = ClientFunction(0)
                val installed = scope.attributes.computeIfAbsent(pluginsKey, storeFactory) as AttributeStore
                val configurations = scope.config.pluginConfigurations
                @Suppress("UNCHECKED_CAST")
                val plugin = target as ClientPlugin<Any?, Any?>
                val configuration = configurations[plugin.key]!!
                @Suppress("UNCHECKED_CAST")
                val prepared = plugin.prepare(configuration as (Any?) -> Unit)
                plugin.install(prepared, scope)
                installed.put(plugin.key, prepared)
                Unit
            }
            // Closes the engine handle whether or not a cause is given.
            4 -> run {
                (o as Throwable?)
                (target as EngineHandle).close()
                Unit
            }
            // Logs the corruption and replaces the data with a snapshot holding a freshly
            // generated session and null in the other two fields.
            5 -> run {
                val exception = o as StoreCorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception)
                val store = target as SessionStore
                SessionSnapshot(store.generator.generateNewSession(null), null, null)
            }
            6 -> run {
                val installConfig = o as InstallConfig
                (target as com.moloco.sdk.internal.http.a_2).invoke(installConfig)
                Unit
            }
            // Completes the captured task regardless of the cause.
            7 -> run {
                (o as Throwable?)
                (target as TaskSupport).complete()
                Unit
            }
            // Mirrors the outcome onto the captured job: a failure cause cancels it with the
            // message Engine failed and that cause, while normal completion completes it.
            8 -> run {
                val cause = o as Throwable?
                val logger = EngineLog.LOGGER
                val engineJob: TaskSupport = target as CompletableTask
                if (cause != null) {
                    logger.trace("Cancelling request because engine Job failed with error: $cause")
                    JobUtils.cancelWithMessage(engineJob, "Engine failed", cause)
                } else {
                    logger.trace("Cancelling request because engine Job completed")
                    engineJob.complete()
                }
                Unit
            }
            9 -> run {
                (o as Throwable?)
                (target as DisposableResource).dispose()
                Unit
            }
            // Finishes the call's job normally when there is no cause; otherwise it makes the job
            // complete with a FailedCompletion that wraps the cause and false.
            10 -> run {
                val cause = o as Throwable?
                val callJob = (target as ClientCall).job as CompletableTask
                if (cause == null) {
                    callJob.complete()
                } else {
                    callJob.makeCompleting(FailedCompletion(cause, false))
                }
                Unit
            }
            // Cancels the captured job with no cause, whatever cause arrives.
            11 -> run {
                (o as Throwable?)
                (target as CancellableJob).cancel(null)
                Unit
            }
            12 -> run {
                @Suppress("UNCHECKED_CAST")
                val continuation = o as Continuation<Any?>
                com.facebook.appevents.k_2.c(target as com.moloco.sdk.acm.db.e_2, continuation)
            }
            13 -> run {
                val button = o as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.h_2).a(button)
                Unit
            }
            // The argument must be a Long to pass the cast, but only the result of the target's
            // k.b() is returned.
            14 -> run {
                (o as Long).toLong()
                (target as p0_2).k.b()
            }
            // Draws copies of the bitmap from the top-left corner in steps of its own size until
            // both canvas dimensions are covered. For a 100 by 50 bitmap on a 250 by 120 canvas, x
            // runs 0, 100, 200 and y runs 0, 50, 100, giving nine draws, and the last row and
            // column reach past the canvas edge.
            15 -> run {
                val scope = o as DrawingScope
                val image = target as BitmapImage
                val bitmap = image.bitmap
                val tileWidth = bitmap.width.toFloat()
                val tileHeight = bitmap.height.toFloat()
                val areaWidth = SizeMath.width(scope.canvasSize())
                val areaHeight = SizeMath.height(scope.canvasSize())
                // Tile the bitmap over the whole canvas.
                var x = 0f
                while (x < areaWidth) {
                    var y = 0f
                    while (y < areaHeight) {
                        scope.drawBitmap(image, Factories.offset(x, y), DrawStyles.DEFAULT)
                        y += tileHeight
                    }
                    x += tileWidth
                }
                Unit
            }
            // Launches a job built from the controller and the ClickThrough value, then hands the
            // URL to the controller's d only when d is not null.
            16 -> run {
                val url = o as String
                val controller = (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.c_2).e
                val clickThrough = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.r_2(
                    controller,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.u_2.ClickThrough,
                    null,
                )
                JobUtils.launch(controller.b, null, clickThrough, 3)
                controller.d?.a(url)
                Unit
            }
            // Sets up to 10 retries, with a condition, a delay policy, RetryCheck(0) as the
            // exception policy and a request modifier bound to the captured tracker.
            17 -> run {
                val retryConfig = o as RetryConfig
                retryConfig.retryCondition = BoundFunction(SupportFunction(13), 3)
                retryConfig.delayPolicy = DelayPolicy(true)
                val retryCheck = RetryCheck(0)
                retryConfig.maxRetries = 10
                retryConfig.exceptionPolicy = retryCheck
                retryConfig.requestModifier = BoundFunction(target as RequestTracker, 7)
                Unit
            }
            // Uses the same settings as kind 17, except for the condition function and a request
            // modifier bound to the captured request data.
            18 -> run {
                val retryConfig = o as RetryConfig
                retryConfig.retryCondition = BoundFunction(SupportFunction(14), 3)
                retryConfig.delayPolicy = DelayPolicy(true)
                val retryCheck = RetryCheck(0)
                retryConfig.maxRetries = 10
                retryConfig.exceptionPolicy = retryCheck
                retryConfig.requestModifier = BoundFunction(target as RequestData, 8)
                Unit
            }
            // From here on, each branch casts its two values and hands them on to another call.
            19 -> E_2.a(o as List<*>, target as com.moloco.sdk.common_adapter_internal.a_2)
            20 -> run {
                val error = o as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2
                val renderer = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h_2
                renderer.c(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.d_2(error))
                Unit
            }
            21 -> B_2.a(target as View, o as Context)
            22 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a_2.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.k_2,
                o as ComposerRef,
            )
            23 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.blur.b_2,
                o as Context,
            )
            24 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.n_2,
                o as Boolean,
            )
            25 -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j.a(
                target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.d_2,
                o as Context,
            )
            // When the listener is null, the error is neither mapped nor reported.
            26 -> run {
                val error = o as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2
                (target as U0_2).adShowListener?.a(ErrorMapping.toShowError(error))
                Unit
            }
            27 -> AndroidFullscreenWebViewAdPlayer.b(target as AndroidFullscreenWebViewAdPlayer, o as Throwable)
            // Any kind not matched above, negative values included, falls to the final
            // CachedFIdDataSource branch.
            28 -> AndroidAppSetIdDataSource.b(target as AndroidAppSetIdDataSource, o as AppSetIdInfo)
            else -> CachedFIdDataSource.a(target as CachedFIdDataSource, o as Throwable)
        }
    }
}

/*
 * Acts as one function object whose caseId, fixed when it is built, picks one of many unrelated
 * behaviours each time it is invoked with a single argument. Cases 0 through 7 set up a
 * PluginBuilder: they read its typed config and register handlers on client hooks. Later cases
 * change header builders, JSON settings, user-agent config or semantics receivers, or build
 * crash-report services from a Context. Each branch casts its argument to the type it expects, so
 * passing the wrong kind of object for a caseId throws ClassCastException. Most branches return
 * Unit, and the rest return what they build.
 */
package app.net.plugins

import android.content.Context
import androidx.activity.OnBackPressedCallback
import client.ClientConfig
import client.HookBlock
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.error.crash.data.local.CrashReportDb
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.fullscreen.FullscreenWebviewActivity
import device.ContextInfoProvider
import endpoint.EndpointRegistry
import http.HeaderBuilder
import http.HeaderNames
import json.JsonSettings
import pipeline.InstallBlock
import pipeline.Stage
import pluginapi.ClientHooks
import pluginapi.PluginBuilder
import semantics.SemanticsReceiver
import semantics.SemanticsSetters
import app.bridge.Wrapper
import transport.ReportUploader
import util.HeaderSupport
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * caseId never changes, so one instance always runs the same branch; any value above 28 or below 0
 * falls to the final else branch.
 */
class PluginConfigurator(@JvmField val caseId: Int) : (Any?) -> Any? {

    /**
     * The Wrapper argument is not stored, and every instance made this way runs case 18, the
     * default-header branch.
     */
    constructor(source: Wrapper) : this(18)

    override fun invoke(o: Any?): Any? {
        // Read before dispatch on every call, but used only by the crash-report cases 11 and 12.
        val crashDb = CrashReportDb.a

        when (caseId) {
            0 -> {
                val plugin = o as PluginBuilder
                // The cast only checks that the plugin carries a BasicPluginConfig; any other
                // config type throws before PluginState is initialized.
                plugin.pluginConfig as BasicPluginConfig
                PluginState.getInstance().initialize()
                return Unit
            }
            1 -> {
                val plugin = o as PluginBuilder
                val config = plugin.pluginConfig as ValidatorConfig
                // Both lists are reversed before they reach the handlers, so the item added last
                // to the config is visited first.
                val list1 = config.responseValidators.reversed()
                val list2 = config.exceptionHandlers.reversed()
                val expectSuccess = config.expectSuccess
                val flagHandler = ValidationFlagHandler(expectSuccess, null)
                // Four hooks are registered: the flag handler at request setup, the validators on
                // send, and the shared exception-handler list for request errors (mode 0) and
                // response errors (mode 1).
                plugin.on(ClientHooks.setupRequest, flagHandler)
                plugin.on(ClientHooks.send, HookBlock(list1, null, 4))
                plugin.on(PluginHooks.requestError, ExceptionHandler(list2, 0))
                plugin.on(PluginHooks.responseError, ExceptionHandler(list2, 1))
                return Unit
            }


            2 -> {
                val plugin = o as PluginBuilder
                val config = plugin.pluginConfig as PlainTextConfig

                // Weighted charsets become (charset, weight) pairs sorted by CharsetOrder(1); the
                // unweighted ones are sorted separately by CharsetOrder(0) below.
                val list = config.charsetWeights.toList().sortedWith(CharsetOrder(1))

                // Charsets that have no weight
                val unweighted = config.charsets.filter { it !in config.charsetWeights.keys }

                val list1 = unweighted.sortedWith(CharsetOrder(0))

                // Build the charset header value
                val builder = StringBuilder()

                // Append charsets with no quality factor first
                for (charset in list1) {
                    if (builder.isNotEmpty()) builder.append(",")
                    builder.append(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.e_2.b0(charset))
                }

                // Add charsets with quality values
                for ((charset, value) in list) {
                    if (builder.isNotEmpty()) builder.append(",")
                    // A weight outside 0.0 to 1.0 makes check throw IllegalStateException, which
                    // stops this plugin setup.
                    check(value.toDouble() in 0.0..1.0)
                    // Rounds to two decimals: a weight of 0.456 gives 45.6, which rounds to 46 and
                    // becomes 0.46, so the entry ends in ;q=0.46.
                    val roundedWeight = (100 * value).roundToInt() / 100.0
                    builder.append("${com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.e_2.b0(charset)};q=$roundedWeight")
                }

                // Fallback if builder is empty
                if (builder.isEmpty()) {
                    // Reached only when there are no charsets at all, so the value is just the
                    // fallback charset with no q parameter.
                    val defaultCharset = config.fallbackCharset
                    builder.append(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.e_2.b0(defaultCharset))
                }

                // Example: with charsets {UTF-8} and weights {ISO-8859-1 to 0.5}, the value is
                // b0(UTF-8), a comma, then b0(ISO-8859-1);q=0.5, and the request charset below is
                // UTF-8.
                val value = builder.toString()

                // Pick the request charset: first unweighted, then first weighted, then UTF-8
                val requestCharset = list1.firstOrNull()
                    ?: list.firstOrNull()?.first
                    ?: Charsets.UTF_8

                // Register the request body handler
                plugin.on(PluginHooks.requestBody, RequestCharsetHandler(value, requestCharset, null))

                // Register the response body handler
                val responseHandler = ResponseCharsetHandler(config.fallbackCharset, null)
                // This handler receives only the fallback charset, not the header value or the
                // request charset chosen above.
                plugin.on(ClientHooks.responseBody, responseHandler)

                return Unit
            }
            3 -> {
                val plugin = o as PluginBuilder
                plugin.pluginConfig as SendPluginConfig
                // Unlike case 1, HookBlock here receives the plugin builder itself instead of a
                // validator list.
                val block = HookBlock(plugin, null, 5)
                plugin.on(ClientHooks.send, block)
                return Unit
            }
            4 -> {
                val plugin = o as PluginBuilder
                // No config cast is made, so this branch accepts a builder with any config type.
                val block = HookBlock(plugin, null, 6)
                plugin.on(PluginHooks.beforeSend, block)
                return Unit
            }
            5 -> {
                val plugin = o as PluginBuilder
                val config = plugin.pluginConfig as RetryConfig
                val shouldRetry = config.shouldRetry

                val shouldRetryOnException = config.shouldRetryOnException

                val delayMillis = config.delayMillis

                val modifyRequest = config.modifyRequest
                val maxRetries = config.maxRetries
                val delay = config.delay
                // All retry settings are read once, here at install time, and captured by
                // RetryHandler together with the builder.
                val retryHandler = RetryHandler(shouldRetry, shouldRetryOnException, maxRetries, delayMillis, delay, plugin, modifyRequest, null)
                plugin.on(ClientHooks.send, retryHandler)
                return Unit
            }
            6 -> {
                val plugin = o as PluginBuilder
                val config = plugin.pluginConfig as TimeoutConfig
                val requestTimeout = config.requestTimeoutMillis
                val connectTimeout = config.connectTimeoutMillis
                val socketTimeout = config.socketTimeoutMillis
                // The three timeouts are copied into the handler now, so the config must already
                // be filled in when this branch runs.
                val handler = TimeoutHandler(requestTimeout, connectTimeout, socketTimeout, null)
                plugin.on(ClientHooks.send, handler)
                return Unit
            }
            7 -> {
                val plugin = o as PluginBuilder
                // The agent is read once at install time; case 14 is the branch that assigns
                // UserAgentConfig.agent.
                val agent = (plugin.pluginConfig as UserAgentConfig).agent
                val handler = UserAgentHandler(agent, null)
                plugin.on(ClientHooks.request, handler)
                return Unit
            }
            8 -> {
                val stage: Stage = o as Stage
                // Returns the stage's label instead of Unit, so callers of this case get a value
                // back.
                return stage.label()
            }
            9 -> {
                val clientConfig: ClientConfig = o as ClientConfig
                // Installs UserAgentPlugin before TimeoutPlugin, and each install gets its own
                // InstallBlock built with 21.
                val block = InstallBlock(21)
                clientConfig.install(UserAgentPlugin.plugin, block)
                val block2 = InstallBlock(21)
                clientConfig.install(TimeoutPlugin.plugin, block2)
                return Unit
            }
            10 -> {
                val headers = o as HeaderBuilder
                val headerNames = HeaderNames.all
                // Marks the body as gzip-encoded by adding the Content-Encoding header with the
                // value gzip.
                headers.append("Content-Encoding", "gzip")
                return Unit
            }
            11 -> {
                val context = o as Context
                // Cases 11 and 12 build the same crash-report repository from the CrashReportDb
                // DAO, the storage wrapper and the service-locator config; they differ in what
                // they pair it with.
                val dao =
                    crashDb.c(context)
                        .c()
                val storage = com.google.android.gms.internal.games_v2.n_2(dao)

                val sdkConfig = com.moloco.sdk.service_locator.d_2.c

                val repository = com.moloco.sdk.internal.error.crash.data.b_2(storage, sdkConfig)

                // Retry once after initializing the SDK if the client is not available yet
                val httpClient = runCatching {
                    com.moloco.sdk.service_locator.j.a()
                }.getOrElse {
                    com.moloco.sdk.internal.publisher.L_2.F(context.applicationContext)
                    // If this second lookup also throws, the exception leaves invoke, because only
                    // one retry is made.
                    com.moloco.sdk.service_locator.j.a()
                }

                val endpoint = EndpointRegistry.current()

                // When no endpoint is registered, null is handed to ReportUploader rather than
                // failing here.
                val endpointValue = endpoint?.b
                val uploader = ReportUploader(httpClient, endpointValue)

                val infoProvider = ContextInfoProvider(
                    context,
                    2
                )

                val networkService = com.moloco.sdk.internal.services.F_2(context)
                // Passed as a function reference, so network availability is checked each time it
                // is called rather than once now.
                val isNetworkAvailable = networkService::isNetworkAvailable

                val config = com.moloco.sdk.service_locator.d_2.c
                val recorder = com.moloco.sdk.acm.recorder.a_2.b()

                val outcomeRecorder = com.moloco.sdk.internal.error.crash.c_2(recorder)
                // Also a function reference, so each report outcome is recorded when the service
                // calls it.
                val recordOutcome = outcomeRecorder::recordReportOutcome

                val deliveryService = com.moloco.sdk.internal.error.crash.delivery.o_2(
                    repository,
                    uploader,
                    infoProvider,
                    isNetworkAvailable,
                    config,
                    recordOutcome
                )
                // Returns the assembled service instead of Unit.
                return deliveryService
            }
            12 -> {
                val ctx = o as Context
                val transport = com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.o_2(ctx)

                val dao = crashDb.c(ctx)
                    .c()

                val storage = com.google.android.gms.internal.games_v2.n_2(dao)

                val sdkConfig = com.moloco.sdk.service_locator.d_2.c

                val repository = com.moloco.sdk.internal.error.crash.data.b_2(storage, sdkConfig)

                // Pairs the repository with a persistent transport built from the same Context and
                // returns the result.
                return com.moloco.sdk.internal.error.crash.delivery.f_2(transport, repository)
            }
            13 -> {
                val jsonSettings = o as JsonSettings
                // Defaults are encoded, null values are left out rather than written, and unknown
                // keys in the input are ignored.
                jsonSettings.encodeDefaults = true
                jsonSettings.explicitNulls = false
                jsonSettings.ignoreUnknownKeys = true
                return Unit
            }
            14 -> {
                val config = o as UserAgentConfig
                val value = (com.moloco.sdk.xenoss.sdkdevkit.android.core.a_2.a.value as com.moloco.sdk.xenoss.sdkdevkit.android.core.b_2).a.value
                // The cast throws if the lazily held value is not a String, and agent then stays
                // unchanged.
                config.agent = value as String
                return Unit
            }
            15 -> {
                val model: com.moloco.sdk.internal.ortb.model.d_2? = o as com.moloco.sdk.internal.ortb.model.d_2?

                return if (model != null) {
                    com.moloco.sdk.internal.r_2.c(model)
                } else {
                    val defaultModel = com.moloco.sdk.internal.r_2.a.value as com.moloco.sdk.internal.ortb.model.d_2
                    com.moloco.sdk.internal.r_2.c(defaultModel)
                }
            }
            16 -> {
                val model: com.moloco.sdk.internal.ortb.model.d_2? = o as com.moloco.sdk.internal.ortb.model.d_2?

                return if (model != null) {
                    com.moloco.sdk.internal.r_2.c(model)
                } else {
                    val defaultModel = com.moloco.sdk.internal.r_2.a.value as com.moloco.sdk.internal.ortb.model.d_2
                    com.moloco.sdk.internal.r_2.c(defaultModel)
                }
            }
            17 -> {
                val jsonSettings = o as JsonSettings
                // Turns on lenient parsing and ignores unknown keys, without the encoding settings
                // that case 13 sets.
                jsonSettings.isLenient = true
                jsonSettings.ignoreUnknownKeys = true
                return Unit
            }
            18 -> {
                val headers: HeaderBuilder = o as HeaderBuilder
                @Suppress("UNUSED_VARIABLE")
                val desc = android.os.Build.VERSION.RELEASE

                // The headers change only through what HeaderSupport.addDefaults adds; its second
                // argument is null.
                HeaderSupport.addDefaults(headers, null)

                return Unit
            }
            19 -> {
                val receiver: SemanticsReceiver = o as SemanticsReceiver
                val str = "Watermark Overlay"
                // The same string serves as content description and test tag, so accessibility
                // services and UI tests find the overlay by one name.
                SemanticsSetters.setContentDescription(str, receiver)
                SemanticsSetters.setTestTag(str, receiver)
                return Unit
            }
            20 -> {
                val service: com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2 = o as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                return Unit
            }
            21 -> {
                val message = o as String
                return Unit
            }
            22 -> {
                val error = o as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2
                return Unit
            }
            23 -> {
                val callback = o as OnBackPressedCallback
                val activityRef: WeakReference<*>? = FullscreenWebviewActivity.b
                // The back press is only logged, and nothing else is done with the callback.
                MolocoLogger.debug(
                    "FullscreenWebviewActivity",
                    "Back press detected, but disabled"
                )
                return Unit
            }
            // Tags the receiver as Ad Badge and returns the helper's result; the countdown-timer
            // branches below follow the same pattern with their own fixed names.
            24 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a_2.a(
                "Ad Badge",
                o as SemanticsReceiver
            )
            // Unlike its neighbours, this branch takes a String and passes it straight to l_2.a.a.
            25 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.l_2.a.a(o as String)
            26 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.a_2.a(
                "rewarded_countdown_timer",
                o as SemanticsReceiver
            )
            27 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.a_2.b(
                "rewarded_countdown_timer_custom",
                o as SemanticsReceiver
            )
            28 -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.b_2.a(
                "custom_countdown_timer_text",
                o as SemanticsReceiver
            )
            else -> return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.b_2.b(
                "custom_timer_container",
                o as SemanticsReceiver
            )
        }
    }
}

/*
 * Gathers many unrelated callback and helper implementations into one class: the integer kind
 * chosen at construction picks which branch of construct, d and accept runs, and the untyped
 * delegate holds the object that branch works on. Every method casts delegate to the type it
 * needs, so a Wrapper must be built with a delegate that matches the methods later called on it,
 * or a ClassCastException follows. Some constructors take kind and delegate directly, while others
 * fix the kind and store one of their arguments as the delegate. buildCrashReport calls
 * convertStackTrace once per throwable in the cause chain and once more for the crashing thread.
 * requestBidToken reads the transport from a Wrapper's delegate, sends the request, and turns
 * every outcome into either a success or a failure value.
 */
package app.bridge

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import android.util.Log
import android.view.View
import app.analytics.EventConnectorImpl
import app.common.AssetLoader
import app.coroutines.IoScheduler
import app.disk.CachedEntry
import app.disk.DiskCache
import app.disk.DiskEntry
import app.disk.editor.CacheHolder
import app.flow.FlowSource
import app.http.HeaderBuilder
import app.http.HeaderNames
import app.http.HttpMethods
import app.http.MediaTypes
import app.http.ParameterSource
import app.http.StatusCodes
import app.identity.IdentityClient
import app.identity.IdentityServiceProxy
import app.identity.ParcelWriter
import app.identity.SignInCallbackStub
import app.image.cache.BitmapCache
import app.imagecache.BitmapValue
import app.image.weak.CacheWriter
import app.json.ObjectFactory
import app.json.UnsafeInstantiator
import app.json.reflect.ConstructorNames
import app.net.body.OutgoingBody
import app.net.client.HttpTransport
import app.net.content.ContentTypes
import app.net.plugins.RequestHeadersBlock
import app.net.plugins.RequestTimeoutException
import app.net.request.RequestBuilder
import app.net.request.RequestBuilders
import app.net.response.HttpResponse
import app.net.statement.PreparedRequest
import app.net.timeouts.RequestTimeouts
import app.net.types.BodyType
import app.omid.DeviceCategorySwitch
import app.omid.OmidJson
import app.omid.category.DeviceCategory
import app.omid.device.DeviceContext
import app.snapshot.EntrySnapshot
import app.social.ResponseCallback
import app.support.DefaultDelegate
import app.tasks.ServiceClient
import nearby.parcel.ServiceRequest
import nearby.parcel.TaskCallback
import app.util.IntEnums
import app.values.EntrySource
import app.widget.WidgetCallback
import coil.memory.MemoryCache
import com.facebook.gamingservices.q_2
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.D_2
import com.google.android.gms.games.Player
import com.google.android.gms.games.PlayerEntity
import com.google.android.gms.games.internal.zzak
import com.google.android.gms.games.internal.zzap
import com.google.android.gms.games.snapshot.Snapshot
import com.google.android.gms.games.snapshot.SnapshotMetadata
import com.google.android.gms.internal.games_v2.g_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.protobuf.InvalidProtocolBufferException
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.P_2
import com.moloco.sdk.internal.Q_2
import com.moloco.sdk.internal.error.crash.k_2
import com.moloco.sdk.internal.error.crash.model.A_2
import com.moloco.sdk.internal.error.crash.model.C_2
import com.moloco.sdk.internal.error.crash.model.E_2
import com.moloco.sdk.internal.error.crash.model.G_2
import com.moloco.sdk.internal.error.crash.model.K_2
import com.moloco.sdk.internal.error.crash.model.M_2
import com.moloco.sdk.internal.error.crash.model.w_2
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.UnknownHostException
import java.util.Collections
import java.util.EnumMap
import java.util.IdentityHashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.typeOf
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared implementation of several callbacks; [kind] selects the behaviour and [delegate] holds its state.
 */
public class Wrapper : AnalyticsEventLogger, RemoteCall<Any, Any>, EntrySource, ResponseCallback, g_2,
    Continuation<GetTokenResult, Any?>, ParameterSource, BitmapCache, WidgetCallback, ObjectFactory {
    /**
     * Set only by the constructors and never changed; construct (27, 28, else), d (12, else) and
     * accept (4, 11, else) branch on it, so any other value falls into their else branch.
     */
    val kind: Int
    /**
     * Its runtime type must match the cast in whichever method is called, for example
     * HeaderBuilder for the header methods or a Class, Type or Constructor for construct.
     */
    var delegate: Any? = null

    override fun trimMemory(level: Int) {
    }

    override fun t(bundle: Bundle) {
        (delegate as EventConnectorImpl).logEvent("clx", "_ae", bundle)
    }

    override fun construct(): Any? {
        when (kind) {
            // Creates the object without running any constructor, so fields start at their JVM
            // defaults rather than at their declared initializers.
            27 -> {
                val clazz = delegate as Class<*>

                return try {
                    UnsafeInstantiator.instance.newInstance(clazz)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of $clazz. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
            // For a type such as EnumMap<K, V>, the map needs K's Class object at runtime, and
            // that class is taken from the first type argument.
            28 -> {
                val type = delegate as Type
                // A raw EnumMap with no type arguments, or a type argument that is itself generic
                // or a wildcard, gives no usable key class, so both of these checks throw the same
                // error.
                if (type !is ParameterizedType) {
                    throw com.google.gson.o_2("Invalid EnumMap type: $type", 18)
                }
                val elementType = type.actualTypeArguments[0]
                if (elementType !is Class<*>) {
                    throw com.google.gson.o_2("Invalid EnumMap type: $type", 18)
                }
                // The enum key type is only known at runtime
                @Suppress("UNCHECKED_CAST")
                return EnumMap<Thread.State, Any>(elementType as Class<Thread.State>)
            }
            else -> {
                // This fallback expects a no-argument constructor; newInstance is called with no
                // arguments.
                val constructor = delegate as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ConstructorNames.describe(constructor) + "' with no args",
                        e
                    )
                } catch (e: InvocationTargetException) {
                    // The exception thrown inside the constructor is passed on as the cause, in
                    // place of the reflection wrapper, so the stack trace points at the failing
                    // constructor code.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ConstructorNames.describe(constructor) + "' with no args",
                        e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.10.1). " +
                            "Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using " +
                            "ReflectionAccessFilter, report this to the Gson maintainers.", e
                    )
                }
            }
        }
    }

    override fun set(lookupContract: MemoryCache.Key, cacheValue: Bitmap, writeContract: Map<String, Any>) {
        // The byte size is worked out from the bitmap first and passed along, so the writer can
        // account for the entry's size.
        val byteCount = android.support.v4.media.session.b_2.n(cacheValue)
        (delegate as CacheWriter).set(lookupContract, cacheValue, writeContract, byteCount)
    }

    override fun get(supportedKeys: MemoryCache.Key): BitmapValue? {
        return null
    }

    override fun d(requestState: GoogleApi<*>): Task<*> {
        when (kind) {
            // Both branches build a remote call through the same builder; only the delegate type
            // (metadata or snapshot), the second argument to n_2 and the number in builder.e
            // differ. doWrite sends the call through the given GoogleApi.
            12 -> {
                val builder = com.google.android.gms.common.api.internal.v_2.a()
                builder.a = com.google.android.gms.internal.games_v2.n_2(delegate as SnapshotMetadata, 3)
                builder.e = 6724
                return requestState.doWrite(builder.a())
            }
            else -> {
                val builder = com.google.android.gms.common.api.internal.v_2.a()
                builder.a = com.google.android.gms.internal.games_v2.n_2(delegate as Snapshot, 2)
                builder.e = 6723
                return requestState.doWrite(builder.a())
            }
        }
    }

    override fun getAll(name: String): List<String>? {
        // The lookup uses the encoded form of the name, so callers pass plain names and get
        // decoded values back. If the name is absent the result is null, not an empty list.
        val filteredName = HeaderNames.encode(name, false)
        val values = (delegate as HeaderBuilder).getAll(filteredName)
        if (values != null) {
            val decodedValues = mutableListOf<String>()
            for (value in values) {
                decodedValues.add(HeaderNames.decode(0, 0, 11, value))
            }
            return decodedValues
        }
        return null
    }

    override fun names(): Set<String> {
        // Keys are decoded one by one, and the result goes through toSet, so two stored keys that
        // decode to the same text appear only once.
        val namesList = mutableListOf<String>()
        @Suppress("UNCHECKED_CAST")
        val keys = ((delegate as HeaderBuilder).valuesMap as Map<String, *>).keys
        for (key in keys) {
            namesList.add(HeaderNames.decode(0, 0, 15, key))
        }
        return namesList.toSet()
    }

    override fun then(task: Task<GetTokenResult>): Any? {
        // Task.getResult throws if the task failed, so a failed token request ends here with that
        // exception instead of reaching auth.
        val tokenResult = task.result as GetTokenResult
        // The auth instance is looked up through the app object the user returns from zza(), not
        // through the default instance.
        val auth = FirebaseAuth.getInstance((delegate as FirebaseUser).zza())
        val token = tokenResult.token
        D_2.i(token)
        return auth.zza(null as ActionCodeSettings?, token)
    }

    override fun accept(client: Any, source: TaskCompletionSource<Any>) {
        when (kind) {
            4 -> {
                // The request goes out as a raw binder transaction. The parcel holds the interface
                // token, then the callback binder, then the typed request, in that order. The
                // callback completes source, so the task result comes later and not from this
                // method.
                val identityClient = client as IdentityClient
                val callback = SignInCallbackStub(source, 1)
                val service = identityClient.service as IdentityServiceProxy
                val request = delegate as BeginSignInRequest
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.descriptor)
                parcel.writeStrongBinder(callback)
                ParcelWriter.writeTyped(parcel, request)
                service.transact(1, parcel)
            }
            11 -> {
                val gamesClient = client as zzak
                // The player is copied into a PlayerEntity before it is sent to the service. The
                // class loader set on the returned intent lets its extras be unparcelled as
                // PlayerEntity. Unlike the other branches, this one completes source at once.
                val player = PlayerEntity(delegate as Player)
                val intent = (gamesClient.service as zzap).zzi(player)
                intent.setExtrasClassLoader(PlayerEntity::class.java.classLoader)
                source.setResult(intent)
            }
            else -> {
                val serviceClient = client as ServiceClient
                val callback = TaskCallback(source)
                (delegate as ServiceRequest).run(serviceClient, callback)
            }
        }
    }

    override fun onCompleted(response: com.facebook.E_2) {
        // With no listener set, the response is dropped without any callback.
        val callback = (delegate as com.facebook.gamingservices.r_2).f ?: return
        if (response.d != null) {
            callback.onError((com.facebook.r_2(response.d.a())))
        } else {
            // Parsing first looks for a "request_id" string and a "to" array, either at the top
            // level or inside a "data" object when one is present.
            val result = q_2()
            try {
                var jsonResponse = response.b
                val dataNode = jsonResponse.optJSONObject("data")
                if (dataNode != null) {
                    jsonResponse = dataNode
                }
                result.a = jsonResponse.getString("request_id")
                result.b = ArrayList()
                val toArray = jsonResponse.getJSONArray("to")
                for (i in 0 until toArray.length()) {
                    result.b.add(toArray.getString(i))
                }
            } catch (e: JSONException) {
                result.a = null
                result.b = ArrayList()
            }
            callback.onSuccess(result)
        }
    }

    @Throws(IOException::class)
    fun wrapHtmlForMraid(html: String): String {
        val assetLoader = delegate as AssetLoader
        // An IOException from reading either asset reaches the caller before any HTML is built.
        val mraid = assetLoader.read("mraid.js")
        val bridge = assetLoader.read("mraid-bridge.js")
        // The viewport and style prefix is added before the script tag is replaced. Only the exact
        // tag <script src="mraid.js"></script> is swapped for the inlined mraid contents; other
        // spellings are left as they are.
        val wrappedHtml = (
            "\n        " +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> \n        " +
                "<style> body { margin:0; padding:0; overflow:hidden; } </style>\n        " + html
            ).replace("<script src=\"mraid.js\"></script>", "<script>$mraid</script>").trimIndent()
        // The prepared page is embedded as a base64 data URI inside a sandboxed iframe, and the
        // bridge script is placed in the outer document ahead of that iframe.
        val bytes = wrappedHtml.toByteArray(Charsets.UTF_8)
        val base64 = Base64.encodeToString(bytes, Base64.NO_PADDING)
        return ("\n            <script>" + bridge + "</script>\n            <iframe id=\"adFrame\"" +
            "\n                style=\"width:100vw; height:100vh; border:none;\"\n                src=\"data:text/html;base64," + base64 + "\"" +
            "\n                sandbox=\"allow-scripts allow-same-origin\"\n            >\n            </iframe>\n        ").trimIndent()
    }

    fun setTaskError(e: Exception?) {
        val holder = delegate as com.facebook.bolts.e_2
        val lock = holder.a
        // Setting the flag, storing the error, waking waiters and calling holder.c() all happen
        // under the holder's lock. signalAll releases threads waiting on holder.b. A second call
        // finds holder.c already true and throws IllegalStateException.
        lock.lock()
        try {
            if (!holder.c) {
                holder.c = true
                holder.f = e
                holder.b.signalAll()
                holder.c()
            } else {
                throw IllegalStateException("Cannot set the error on a completed task.")
            }
        } finally {
            lock.unlock()
        }
    }

    @Throws(IOException::class)
    fun getCachedEntry(): CachedEntry? {
        val holder = delegate as CacheHolder
        val cache = holder.cache as DiskCache
        // Finishing the edit and reading the entry both run inside the cache's monitor, so code
        // that also synchronizes on the cache cannot change the entry between these two steps.
        // Argument true is passed to complete.
        val snapshot = synchronized(cache) {
            holder.complete(true)
            cache.get((holder.entry as DiskEntry).key)
        }
        // A missing snapshot gives null rather than an empty entry.
        if (snapshot != null) {
            return CachedEntry(snapshot)
        }
        return null
    }

    override fun entries(): Set<Map.Entry<String, List<String>>> {
        return (com.moloco.sdk.internal.publisher.L_2.T(delegate as HeaderBuilder) as EntrySnapshot).entries()
    }

    override fun appendAll(name: String, values: Iterable<String>) {
        // The name is encoded with false and each value with true, which is the same name encoding
        // that getAll uses for its lookups.
        val encodedName = HeaderNames.encode(name, false)
        val encodedValues = values.map { HeaderNames.encode(it, true) }
        (delegate as HeaderBuilder).appendAll(encodedName, encodedValues)
    }

    fun getDeviceStatus(view: View): JSONObject {
        var noOutputDevice = false
        val state = OmidJson.create(0, 0, 0, 0)
        val uiModeManager = DeviceContext.uiModeManager
        // Category 2 stays the default unless a UI mode manager is available and reports mode type
        // 4 (the platform's television mode), in which case DeviceCategory.ctv is used.
        var category = 2
        if (uiModeManager != null) {
            val currentModeType = uiModeManager.currentModeType
            if (currentModeType != 1 && currentModeType == 4) {
                category = DeviceCategory.ctv
            }
        }
        // The category's ordinal is looked up in DeviceCategorySwitch.mapping, and only a mapped
        // value of 1 sets noOutputDevice to true.
        when (DeviceCategorySwitch.mapping[IntEnums.ordinal(category)]) {
            1 -> noOutputDevice = true
            else -> {}
        }
        // If put fails, the error is logged and the state object is returned anyway, without the
        // flag.
        return try {
            state.put("noOutputDevice", noOutputDevice)
            state
        } catch (e: JSONException) {
            Log.e("OMIDLIB", "Error with setting output device status", e)
            state
        }
    }

    fun convertStackTrace(
        stackTraceElements: Array<StackTraceElement>,
    ): ArrayList<C_2> {
        // The number of frames is capped by field f of the configuration that the delegate returns
        // on invoke.
        val size = stackTraceElements.size.coerceAtMost(
            ((delegate as com.moloco.sdk.publisher.b_2).invoke() as k_2).f
        )
        val result = ArrayList<C_2>(size)
        // Frames are added in reverse order
        for (i in size - 1 downTo 0) {
            val element = stackTraceElements[i]
            result.add(
                C_2(
                    element.methodName,
                    element.className,
                    element.fileName,
                    if (element.lineNumber >= 0) element.lineNumber else null,
                    if (element.isNativeMethod) true else null,
                    com.moloco.sdk.internal.error.crash.l_2.a(element.className)
                )
            )
        }
        return result
    }

    fun buildCrashReport(
        throwable: Throwable,
        thread: Thread,
        crashInfo: com.moloco.sdk.internal.error.crash.model.e_2,
        timestampMillis: Long,
    ): com.moloco.sdk.internal.error.crash.model.g_2 {
        val t0 = System.nanoTime()

        // Chained causes, limited by the configured depth and stopped on cycles
        val throwables = ArrayList<Throwable>()
        // The seen set compares by identity, so a cause chain that loops back on itself ends the
        // walk rather than looping forever.
        val seen = Collections.newSetFromMap<Throwable>(IdentityHashMap())
        val config = (delegate as com.moloco.sdk.publisher.b_2).invoke() as k_2
        var current: Throwable? = throwable
        // The walk stops at the first of three things: no further cause, config.g entries
        // collected, or a throwable already seen. For example, A caused by B caused by C with g =
        // 2 collects [A, B].
        while (current != null && throwables.size < config.g && seen.add(current)) {
            throwables.add(current)
            current = current.cause
        }
        // Reversed, the deepest collected cause comes first and the thrown exception comes last.
        // Only that last entry is given the UncaughtExceptionHandler mechanism; with [A, B] the
        // order becomes [B, A] and A gets it.
        val reversed = throwables.asReversed()
        val crashExceptions = reversed.mapIndexed { i, t ->
            val typeOrNull = t.javaClass.simpleName.ifEmpty { t.javaClass.name }
            // The module is the package part of the class name, or null for a class in the default
            // package.
            val moduleOrNull = t.javaClass.name.substringBeforeLast('.', "").ifEmpty { null }
            val valueOrNull = t.message
            val mechanism = if (i == reversed.lastIndex) A_2("UncaughtExceptionHandler") else null
            com.moloco.sdk.internal.error.crash.model.y_2(
                typeOrNull,
                moduleOrNull,
                valueOrNull,
                thread.id,
                mechanism,
                E_2(convertStackTrace(t.stackTrace))
            )
        }
        // Only the cause-chain conversion above is timed. The nanosecond difference is divided by
        // 1E06 to give fractional milliseconds.
        val processingMillis = (System.nanoTime() - t0) / 1E06
        // A random UUID with its hyphens removed gives a 32-character hex id.
        val eventId = UUID.randomUUID().toString().replace("-", "")
        // Integer division turns milliseconds into whole seconds, so 12_345 becomes 12.
        val timestamp = timestampMillis / 1000
        val sdk = w_2()
        val exceptions = com.moloco.sdk.internal.error.crash.model.p_2(crashExceptions)
        // thread
        val parentExceptionThreadId = thread.id
        val parentExceptionThreadName = thread.name
        // The thread's frames are built from the thrown exception's own stack trace, not from the
        // thread's current stack.
        val frames = convertStackTrace(throwable.stackTrace)
        val parentExceptionthreads = K_2(
            listOf(
                G_2(parentExceptionThreadId, true, parentExceptionThreadName, E_2(frames))
            )
        )
        // The bundle block is included only when crashInfo.a is non-null and has text other than
        // whitespace; otherwise it is null.
        val requestCrashInfo = crashInfo.a?.takeIf { it.isNotBlank() }?.let { bundleId ->
            com.moloco.sdk.internal.error.crash.model.l_2(
                listOf(com.moloco.sdk.internal.error.crash.model.j(bundleId))
            )
        }
        // The last part gets two fresh ids: a full 32-character one and the first 16 characters of
        // another one.
        val contexts = com.moloco.sdk.internal.error.crash.model.d_2(
            com.moloco.sdk.internal.error.crash.model.b_2(
                crashInfo.b, crashInfo.c, crashInfo.d, crashInfo.e, crashInfo.f
            ),
            com.moloco.sdk.internal.error.crash.model.n_2(
                crashInfo.g, crashInfo.h, crashInfo.i, crashInfo.j, crashInfo.l, crashInfo.k, crashInfo.m
            ),
            com.moloco.sdk.internal.error.crash.model.r_2(crashInfo.n, crashInfo.o),
            com.moloco.sdk.internal.error.crash.model.u_2(crashInfo.p),
            M_2(
                UUID.randomUUID().toString().replace("-", ""),
                UUID.randomUUID().toString().replace("-", "").take(16)
            )
        )
        val platformId = mapOf(
            "platform" to "android",
            "OS" to "Android ${Build.VERSION.RELEASE}",
            "App" to crashInfo.c,
            "AppVersion" to crashInfo.d,
            "BundleID" to crashInfo.b,
            "appVersionMismatch" to "false"
        )

        // idfa and idfv are added only when present, while the other four keys are always added.
        val platformExtras = buildMap<String, String> {
            val idfa = crashInfo.q
            if (idfa != null) {
                put("idfa", idfa)
            }
            val idfv = crashInfo.r
            if (idfv != null) {
                put("idfv", idfv)
            }
            put("regionFormat", crashInfo.s)
            put("lowPowerModeEnabled", crashInfo.t)
            put("pid", crashInfo.u)
            // Locale.US keeps the decimal point as a dot whatever the device locale. For example,
            // 1.234567 becomes "1.23 milliseconds".
            put("processingTime", String.format(Locale.US, "%.2f milliseconds", processingMillis))
        }

        return com.moloco.sdk.internal.error.crash.model.g_2(
            eventId,
            timestamp,
            sdk,
            exceptions,
            parentExceptionthreads,
            requestCrashInfo,
            contexts,
            platformId,
            platformExtras
        )
    }

    /**
     * The GoogleApi argument is not stored; only kind and delegate are kept.
     */
    public constructor(api: GoogleApi<*>, delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    public constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    public constructor(assetLoader: AssetLoader, authSettings: com.google.firebase.auth.v_2) {
        kind = 19
        delegate = assetLoader
    }

    public constructor(
        client: HttpTransport,
        bidTokenConfig: com.moloco.sdk.internal.services.bidtoken.l_2,
        bidTokenState: com.moloco.sdk.internal.services.bidtoken.h_2,
    ) {
        kind = 17
        delegate = client
    }

    public constructor(tunables: com.moloco.sdk.publisher.b_2) {
        kind = 16
        delegate = tunables
    }

    public constructor(encodedParametersBuilder: HeaderBuilder) {
        kind = 22
        delegate = encodedParametersBuilder
    }

    /**
     * The delegate is made from kind: null for 2, a SharedPreferences instance for 7, a new e_2
     * for 8, the shared IoScheduler for 18, a counter starting at zero for 20, and a
     * DefaultDelegate for any other value.
     */
    public constructor(kind: Int) {
        this.kind = kind
        delegate = when (kind) {
            2 -> null
            7 -> {
                val sharedPreferences: SharedPreferences = com.facebook.v_2.a()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
                sharedPreferences
            }
            8 -> com.facebook.bolts.e_2()
            18 -> IoScheduler.instance
            20 -> AtomicInteger(0)
            else -> DefaultDelegate()
        }
    }

    public constructor(view: View) {
        kind = 3
        // From API level 30 a v_2 is created, and the view is also stored in its field b. Older
        // levels wrap the view in t_2 instead.
        delegate = if (Build.VERSION.SDK_INT >= 30) {
            val controller = androidx.core.view.v_2(view)
            controller.b = view
            controller
        } else {
            androidx.core.view.t_2(view)
        }
    }

    public constructor(source: FlowSource) {
        kind = 5
        delegate = source
    }

    companion object {
        @JvmStatic
        fun buildRequestBytes(): ByteArray {
            // Builds the request message and serializes it to its wire bytes.
            return (com.moloco.sdk.c_2.b().build() as com.moloco.sdk.c_2).toByteArray()
        }

        @JvmStatic
        suspend fun requestBidToken(api: Wrapper, url: String): Any {
            val response: HttpResponse
            try {
                // Any exception thrown while building or sending the request, including the cast
                // of a delegate that is not an HttpTransport, is turned into a failure result by
                // the catch blocks below.
                val client = api.delegate as HttpTransport
                val builder = RequestBuilder()
                builder.method(HttpMethods.post)
                RequestBuilders.url(builder, url)
                RequestBuilders.configure(builder, RequestHeadersBlock(api))
                ContentTypes.contentType(builder, MediaTypes.protobuf)
                val body: Any = buildRequestBytes()
                // Outgoing content is sent as is, other bodies carry their type
                if (body is OutgoingBody) {
                    builder.body = body
                    builder.bodyType(null)
                } else {
                    builder.body = body
                    val kType = try {
                        typeOf<ByteArray>()
                    } catch (e: Throwable) {
                        null
                    }
                    builder.bodyType(BodyType(ByteArray::class, kType))
                }
                // The value 2800 is passed as the request timeout; going past it raises
                // RequestTimeoutException, which is caught below.
                RequestTimeouts.setRequestTimeout(builder, 2800L)
                builder.method(HttpMethods.post)
                response = PreparedRequest(builder, client).execute() as HttpResponse
            } catch (e: RequestTimeoutException) {
                MolocoLogger.error("BidTokenApi", "Request timeout exception", e)
                return P_2(com.moloco.sdk.internal.y_2("bidtoken request failed due to timeout", -101))
            } catch (e: UnknownHostException) {
                MolocoLogger.error("BidTokenApi", "Unknown Host Request exception", e)
                return P_2(
                    com.moloco.sdk.internal.y_2(
                        "bidtoken request failed due to not being able to connect to host",
                        -102
                    )
                )
            } catch (e: Exception) {
                MolocoLogger.error("BidTokenApi", "Bid Token API Request exception", e)
                return P_2(com.moloco.sdk.internal.y_2("bidtoken request failed due to unknown exception", -100))
            }
            // Only an OK status is parsed. Any other status, for example 503, ends at the last
            // line with that status value as the failure code.
            if (response.status() == StatusCodes.ok) {
                try {
                    val call = response.call()
                    val kType = try {
                        typeOf<ByteArray>()
                    } catch (e: Throwable) {
                        null
                    }
                    val bytes = call.body(BodyType(ByteArray::class, kType)) as ByteArray
                    // A body that cannot be decoded throws InvalidProtocolBufferException, which
                    // is reported with the badResponse status value instead of the actual HTTP
                    // status.
                    val parsed = com.moloco.sdk.g_2.f(bytes)
                    val bidToken = parsed.b()
                    val pk = parsed.d()
                    // The third field of the result depends on parsed.e(): when it is true, g_2
                    // wraps parsed.c().c(); otherwise the shared f_2.a is used.
                    return Q_2(
                        com.moloco.sdk.internal.services.bidtoken.m_2(
                            bidToken,
                            pk,
                            if (parsed.e()) {
                                com.moloco.sdk.internal.services.bidtoken.g_2(parsed.c().c())
                            } else {
                                com.moloco.sdk.internal.services.bidtoken.f_2.a
                            }
                        )
                    )
                } catch (e: InvalidProtocolBufferException) {
                    return P_2(
                        com.moloco.sdk.internal.y_2(
                            "Bidtoken parsing failed. Reason: $e",
                            StatusCodes.badResponse.value
                        )
                    )
                }
            }
            return P_2(com.moloco.sdk.internal.y_2("bidtoken request failed", response.status().value))
        }
    }
}

/*
 * Groups several unrelated callbacks in one class whose constructor int a chooses what create()
 * and supply() return. The companion keeps one shared instance for each supply() case from 18 to
 * 29. parseSettings turns a settings JSON object into Settings, filling missing keys with defaults
 * and computing an expiry when none is given. The codec methods pass through to MediaCodecList and
 * accept a single feature and mime pairing. The menu callbacks do nothing, and handle rethrows its
 * argument. Companion helpers wrap a WebView in a full-size FrameLayout, parse native ad assets
 * and trackers from JSON, and check for the main thread.
 */
package com.google.firebase.crashlytics.internal.common

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

import codec.CodecCatalog

import com.google.android.gms.internal.ads.r2
import com.google.android.gms.internal.measurement.F1_2
import com.google.android.gms.internal.measurement.G1
import com.google.android.gms.internal.measurement.H1_2
import com.google.android.gms.internal.measurement.g1_2
import com.google.android.gms.internal.measurement.i1_2
import com.google.android.gms.internal.measurement.m1_2
import com.google.android.gms.internal.measurement.n1_2
import com.google.android.gms.internal.measurement.p1_2
import com.google.android.gms.internal.measurement.t1
import com.google.android.gms.internal.measurement.u1_2
import com.google.android.gms.internal.measurement.v1

import config.SessionData
import construct.InstanceFactory
import errors.ErrorHandler
import errors.HandledError
import flags.FlagRegistry
import flags.FlagSupplier
import menu.MenuCallback
import menu.MenuModel
import menu.SubMenuModel
import settings.Settings
import settings.SettingsParser
import ui.ActionCallback

import java.util.TreeMap
import java.util.TreeSet

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class t_2(@JvmField val a: Int) : CodecCatalog, ErrorHandler, ActionCallback, SettingsParser, InstanceFactory,
    MenuCallback, FlagSupplier {

    /**
     * Closing a menu needs no action, and onOpenSubMenu below declines every submenu.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {}

    /**
     * True only for exactly secure-playback with video/avc. capabilities is never read, so every
     * codec gets the same answer.
     */
    override fun isFeatureSupported(
        feature: String,
        mimeType: String,
        capabilities: MediaCodecInfo.CodecCapabilities
    ): Boolean {
        return "secure-playback" == feature && "video/avc" == mimeType
    }

    override fun onOpenSubMenu(subMenu: SubMenuModel): Boolean {
        return false
    }

    /**
     * No feature is ever required, whatever the codec.
     */
    override fun isFeatureRequired(feature: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return false
    }

    /**
     * Missing keys take defaults: 3600 seconds cache, upload rate 10.0, backoff base 1.2, a
     * 60-second step and 8 custom exception events. settings_version is read and discarded, and
     * provider is unused.
     */
    @Throws(JSONException::class)
    override fun parseSettings(provider: t_2, json: JSONObject): Settings {
        json.optInt("settings_version", 0)
        val cacheDuration = json.optInt("cache_duration", 3600)
        val uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val backoffStep = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        val session: SessionData
        if (json.has("session")) {
            // Only max_custom_exception_events comes from the session object. The other
            // SessionData values are fixed at 14 and 0.
            val maxEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8)
            session = SessionData(maxEvents, 14, 0.toByte())
        } else {
            // An empty JSONObject has no such key, so this branch always uses 8.
            val maxEvents = JSONObject().optInt("max_custom_exception_events", 8)
            session = SessionData(maxEvents, 14, 0.toByte())
        }
        // features is mandatory. getJSONObject throws JSONException if it is missing or is not an
        // object, and that exception reaches the caller. Inside it, only collect_reports defaults
        // to true.
        val features = json.getJSONObject("features")
        val collectReports = features.optBoolean("collect_reports", true)
        val collectAnrs = features.optBoolean("collect_anrs", false)
        val collectBuildIds = features.optBoolean("collect_build_ids", false)
        val featureFlags = r2(collectReports, collectAnrs, collectBuildIds)
        // An explicit expires_at is used as given. Otherwise expiry is now plus cache_duration
        // seconds; for example, 3600 adds 3,600,000 ms. Using 1000L keeps the product in Long.
        val expiresAt = if (json.has("expires_at")) {
            json.optLong("expires_at")
        } else {
            cacheDuration * 1000L + System.currentTimeMillis()
        }
        return Settings(expiresAt, session, featureFlags, uploadRate, backoffBase, backoffStep)
    }

    /**
     * Never returns. The caller sees the same HandledError instance, rethrown.
     */
    override fun handle(error: HandledError): Any {
        throw error
    }

    /**
     * Returns a new empty container per call: 12 gives a TreeSet, 13 an ArrayList, and any other
     * value a TreeMap. The tree collections use natural ordering, so added items must be mutually
     * Comparable or insertion throws ClassCastException.
     */
    override fun create(): Any {
        return when (a) {
            12 -> TreeSet<Any>()
            13 -> ArrayList<Any?>()
            else -> TreeMap<Any, Any>()
        }
    }

    /**
     * Both codec lookups read the platform MediaCodecList. Valid indexes run from 0 to the count
     * minus one.
     */
    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun getCodecInfoAt(index: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(index)
    }

    override fun secureDecodersExplicit(): Boolean {
        return false
    }

    /**
     * a picks the flag. 18 and 19 give Booleans, and 20, 21, 23 and 24 give Strings. 22 and 26
     * give Ints narrowed from Long, while 25, 27, 28 and all other values give Longs. The bare
     * expressions before each return run only for their side effects.
     */
    override fun supply(): Any {
        when (this.a) {
            18 -> {
                m1_2.b.a.a as n1_2
                return p1_2.b.get() as Boolean
            }
            19 -> {
                F1_2.b.a.a as G1
                return H1_2.a.get() as Boolean
            }
            20 -> {
                FlagRegistry.registered
                g1_2.b.get()
                return i1_2.a.h(14, "measurement.edpb.events_cached_in_no_data_mode", "_f,_v,_cmp").get() as String
            }
            21 -> {
                FlagRegistry.registered
                t1.b.a.a as u1_2
                return v1.c.get() as String
            }
            22 -> {
                FlagRegistry.registered
                g1_2.b.get()
                // toInt() wraps a Long outside Int range instead of failing.
                return (i1_2.a.f(68, 10000L, "measurement.upload.max_conversions_per_day").get() as Long).toInt()
            }
            23 -> {
                FlagRegistry.registered
                g1_2.b.get()
                return i1_2.a.h(78, "measurement.upload.url", "https://app-measurement.com/a").get() as String
            }
            24 -> {
                FlagRegistry.registered
                g1_2.b.get()
                return i1_2.a.h(45, "measurement.sgtm.upload.backoff_http_codes", "404,429,503,504").get() as String
            }
            25 -> {
                FlagRegistry.registered
                g1_2.b.get()
                return i1_2.a.f(52, 21600000L, "measurement.sgtm.upload.retry_max_wait").get() as Long
            }
            26 -> {
                FlagRegistry.registered
                g1_2.b.get()
                return (i1_2.a.f(42, 10L, "measurement.sgtm.batch.retry_max_count").get() as Long).toInt()
            }
            27 -> {
                FlagRegistry.registered
                g1_2.b.get()
                return i1_2.a.f(50, 5000L, "measurement.sgtm.upload.min_delay_after_startup").get() as Long
            }
            28 -> {
                FlagRegistry.registered
                g1_2.b.get()
                return i1_2.a.f(40, 240000L, "measurement.sgtm.batch.long_queuing_threshold").get() as Long
            }
            else -> {
                FlagRegistry.registered
                g1_2.b.get()
                return i1_2.a.f(79, 3600000L, "measurement.upload.window_interval").get() as Long
            }
        }
    }

    companion object {
        /**
         * b through m hold 18 through 29 in order.
         */
        @JvmField
        val b: t_2 = t_2(18)

        @JvmField
        val c: t_2 = t_2(19)

        @JvmField
        val d: t_2 = t_2(20)

        @JvmField
        val e: t_2 = t_2(21)

        @JvmField
        val f: t_2 = t_2(22)

        @JvmField
        val g: t_2 = t_2(23)

        @JvmField
        val h: t_2 = t_2(24)

        @JvmField
        val i: t_2 = t_2(25)

        @JvmField
        val j: t_2 = t_2(26)

        @JvmField
        val k: t_2 = t_2(27)

        @JvmField
        val l: t_2 = t_2(28)

        @JvmField
        val m: t_2 = t_2(29)

        /**
         * Detaches webView from a ViewGroup parent first, because addView throws
         * IllegalStateException for a view that already has a parent. It then makes the view
         * transparent and visible and wraps it in a FrameLayout at MATCH_PARENT (-1) in both
         * directions. A parent that is not a ViewGroup is left alone.
         */
        @JvmStatic
        fun h(context: Context, webView: WebView): FrameLayout {
            val parent = webView.parent
            val group = parent as? ViewGroup
            if (group != null) {
                group.removeView(webView)
            }
            webView.setBackgroundColor(0)
            webView.visibility = View.VISIBLE

            val layout = FrameLayout(context)
            layout.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

            return layout
        }

        /**
         * null gives an empty list. Objects without id are skipped. required is true only when the
         * field equals 1, so 0, 2 or a missing field mean false.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun i(array: JSONArray?): List<com.moloco.sdk.internal.publisher.nativead.model.e_2> {
            if (array == null) {
                return emptyList()
            }

            val assets = ArrayList<com.moloco.sdk.internal.publisher.nativead.model.e_2>()
            val length = array.length()

            for (index in 0 until length) {
                val obj = array.getJSONObject(index)

                if (obj.has("id")) {
                    val id = obj.getInt("id")
                    val requiredInt = obj.optInt("required", 0)
                    val required = requiredInt == 1

                    var asset: com.moloco.sdk.internal.publisher.nativead.model.e_2? = null

                    // Asset kinds are tried in order: title, img, video, then data. The first one
                    // present wins, and an object with none of them adds nothing.
                    val title = obj.optJSONObject("title")

                    if (title != null) {
                        // A missing text throws JSONException, which aborts the whole parse and
                        // not just this asset. url, vasttag and value behave the same.
                        val text = title.getString("text")

                        // len is read only so that a non-integer value throws. The number is
                        // discarded, and the same holds for type, w and h below.
                        if (title.has("len")) {
                            title.getInt("len")
                        }

                        asset = com.moloco.sdk.internal.publisher.nativead.model.c_2(id, text, required)
                    }

                    if (asset == null) {
                        val imgObj = obj.optJSONObject("img")

                        if (imgObj != null) {

                            if (imgObj.has("type")) {
                                imgObj.getInt("type")
                            }

                            val url = imgObj.getString("url")

                            if (imgObj.has("w")) {
                                imgObj.getInt("w")
                            }

                            if (imgObj.has("h")) {
                                imgObj.getInt("h")
                            }

                            asset = com.moloco.sdk.internal.publisher.nativead.model.b_2(id, url, required)

                        }

                        if (asset == null) {
                            val videoTagObj = obj.optJSONObject("video")

                            if (videoTagObj != null) {
                                val vastTag = videoTagObj.getString("vasttag")
                                asset = com.moloco.sdk.internal.publisher.nativead.model.d_2(id, vastTag, required)
                            }

                            if (asset == null) {
                                val dataObj = obj.optJSONObject("data")

                                if (dataObj != null) {

                                    if (dataObj.has("type")) {
                                        dataObj.getInt("type")
                                    }

                                    if (dataObj.has("len")) {
                                        dataObj.getInt("len")
                                    }

                                    val value = dataObj.getString("value")
                                    asset = com.moloco.sdk.internal.publisher.nativead.model.a_2(id, value, required)
                                }
                            }
                        }
                    }

                    if (asset != null) {
                        assets.add(asset)
                    }
                }
            }

            return assets
        }

        /**
         * Builds one tracker per element, in order, and null gives an empty list. event and method
         * are mandatory ints, so an element missing either stops the parse. A missing url becomes
         * null.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun j(array: JSONArray?): List<com.moloco.sdk.internal.publisher.nativead.model.f_2> {
            if (array == null) {
                return emptyList()
            }

            val trackers = ArrayList<com.moloco.sdk.internal.publisher.nativead.model.f_2>()
            val length = array.length()

            for (index in 0 until length) {
                val obj = array.getJSONObject(index)

                val event = obj.getInt("event")
                val method = obj.getInt("method")

                val url = if (obj.has("url")) obj.getString("url") else null

                trackers.add(com.moloco.sdk.internal.publisher.nativead.model.f_2(event, method, url))
            }

            return trackers
        }

        /**
         * True only on the main thread. A thread without a Looper gets null from myLooper, so the
         * result is false.
         */
        @JvmStatic
        fun k(): Boolean {
            return Looper.myLooper() == Looper.getMainLooper()
        }
    }
}

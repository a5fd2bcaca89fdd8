/*
 * Bundles several unrelated callback implementations in one class whose constructor int a_4
 * chooses what create() and supply() return. The companion keeps one shared instance for each
 * supply() case from 18 to 29. The other overrides ignore a_4. Settings parsing returns fixed
 * defaults through h, every sample read gives the same answer, and trim shortens repeated runs of
 * stack frames. The companion also provides list helpers and gzip compression, plus j(), which
 * loads saved crash reports, keeps the valid ones, sorts them and uploads at most five.
 */
package com.google.firebase.crashlytics.internal.common

import android.content.Context

import callbacks.ReportUploadCallback

import com.facebook.internal.P_2
import com.facebook.internal.S_2
import com.google.android.exoplayer2.FormatHolder
import com.google.android.gms.internal.ads.r2
import com.google.android.gms.internal.measurement.g1_2
import com.google.android.gms.internal.measurement.i1_2
import com.google.android.gms.internal.measurement.m1_2
import com.google.android.gms.internal.measurement.n1_2
import com.google.android.gms.internal.measurement.p1_2
import com.google.android.gms.internal.measurement.t1
import com.google.android.gms.internal.measurement.u1_2
import com.google.android.gms.internal.measurement.v1
import com.google.android.gms.internal.measurement.w1_2
import com.google.android.gms.internal.measurement.x1_2
import com.google.android.gms.internal.measurement.y1_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.ComponentRegistrar
import com.moloco.sdk.acm.db.MetricsDb
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.B_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.C_2

import components.RegisteredComponent
import config.SessionData
import construct.DefaultContainer
import construct.InstanceFactory
import decoder.SampleBuffer
import factories.NamedFactory
import flags.FlagRegistry
import flags.FlagSupplier
import helpers.Helpers
import instrument.InstrumentLoader
import media.SampleReader
import settings.Settings
import settings.SettingsParser
import app.sorting.SortComparator
import trimming.StackTraceTrimmer

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPOutputStream

import org.json.JSONArray

class j(@JvmField val a_4: Int) : SuccessContinuation<Void, Boolean>, SettingsParser, StackTraceTrimmer,
    InstanceFactory, SampleReader, FlagSupplier {

    /**
     * Ignores holder and readFlags. Every call sets buffer.flags to 4 and returns -4.
     */
    override fun readData(holder: FormatHolder, buffer: SampleBuffer, readFlags: Int): Int {
        buffer.flags = 4
        return -4
    }

    /**
     * json is ignored and the result always comes from h. That result equals what
     * t_2.parseSettings gives for JSON holding only an empty features object.
     */
    override fun parseSettings(provider: t_2, json: JSONObject): Settings {
        return h(provider)
    }

    /**
     * Keeps one MetricsDb in the static MetricsDb.b. The unlocked read serves calls after the
     * first. The re-read inside a lock on the MetricsDb class stops two callers that both saw null,
     * on any instances, from each building a database.
     */
    fun f(context: Context): MetricsDb {
        val existing = MetricsDb.b
        if (existing != null) {
            return existing
        }
        synchronized(MetricsDb::class.java) {
            var db = MetricsDb.b
            if (db == null) {
                db = try {
                    Helpers.databaseBuilder(context.applicationContext, MetricsDb::class.java, "metrics-db")
                        .build() as MetricsDb
                } catch (e: Exception) {
                    // A failed build surfaces as IllegalStateException with the original cause.
                    // MetricsDb.b stays null, so the next call tries again.
                    throw IllegalStateException("Database creation failed", e)
                }
                MetricsDb.b = db
            }
            return db
        }
    }

    /**
     * Each call returns a new empty container. 13 gives an ArrayDeque, 14 a ConcurrentHashMap, and
     * every other value, including the companion's 18 to 29, a DefaultContainer(true).
     */
    override fun create(): Any {
        return when (a_4) {
            13 -> ArrayDeque<Any?>()
            14 -> ConcurrentHashMap<Any, Any>()
            else -> DefaultContainer(true)
        }
    }

    /**
     * Copies the components in order, one entry per component. A component with a non-null name is
     * rebuilt with the same fields except its factory, which becomes NamedFactory(28, name,
     * component) wrapping the original. Unnamed components are added unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    fun i(registrar: ComponentRegistrar): List<RegisteredComponent> {
        val list = ArrayList<RegisteredComponent>()
        for (component in registrar.components as List<RegisteredComponent>) {
            var entry = component
            val name = component.name
            if (name != null) {
                val factory = NamedFactory(28, name, component)
                entry = RegisteredComponent(
                    name,
                    component.interfaces,
                    component.dependencies,
                    component.instantiation,
                    component.kind,
                    factory,
                    component.events
                )
            }
            list.add(entry)
        }
        return list
    }

    /**
     * Always ready, and maybeThrowError does nothing, so a caller polling this reader never waits
     * or fails.
     */
    override fun isReady(): Boolean {
        return true
    }

    override fun maybeThrowError() {}

    // Collapses repeated frame sequences, keeping at most ten repetitions of each.
    @Suppress("UNCHECKED_CAST")
    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // positions holds each frame's most recent index. buffer never needs more slots than the
        // input, because each input frame is copied at most once.
        val positions = HashMap<StackTraceElement, Int>()
        val buffer = arrayOfNulls<StackTraceElement>(elements.size)
        // Counts occurrences of the current repeating block. It starts at 1 for the first
        // occurrence and resets whenever a frame is kept on its own.
        var repeats = 1
        var size = 0
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previous = positions[element]
            var last = index
            var repeated = false
            // A frame seen before may start a repeat of the block that runs from its previous
            // index to here. span is that block's length.
            if (previous != null) {
                val span = index - previous
                // Skips the check if the repeat would run past the end, so the comparison never
                // indexes beyond the array.
                if (index + span <= elements.size) {
                    var offset = 0
                    while (offset < span && elements[previous + offset] == elements[index + offset]) {
                        offset++
                    }
                    // The whole block matched. Copies happen only while repeats is below 10: the
                    // first occurrence plus nine copies. Later repeats are consumed without
                    // copying. For example, A,B twelve times followed by C keeps 2 + 18 + 1 = 21
                    // of the 25 frames.
                    if (offset >= span) {
                        if (repeats < 10) {
                            System.arraycopy(elements, index, buffer, size, span)
                            size += span
                            repeats++
                        }
                        last = span - 1 + index
                        repeated = true
                    }
                }
            }
            // A frame kept on its own ends any run, so the next repeat starts counting from 1.
            if (!repeated) {
                buffer[size] = elements[index]
                size++
                repeats = 1
            }
            // Records the latest index, so a later match measures span from the most recent
            // occurrence.
            positions[element] = index
            index = last + 1
        }
        val trimmed = arrayOfNulls<StackTraceElement>(size)
        System.arraycopy(buffer, 0, trimmed, 0, size)
        // If nothing was dropped, the original array itself is returned instead of the copy.
        if (size < elements.size) {
            return trimmed as Array<StackTraceElement>
        }
        return elements
    }

    /**
     * Skips nothing for any position.
     */
    override fun skipData(position: Long): Int {
        return 0
    }

    /**
     * Ignores the Void result and completes at once with true, so a task chained through this
     * continuation yields true whenever its predecessor succeeds.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    /**
     * a_4 picks the flag. 18 and 19 give Booleans, and 20, 21 and 24 give Strings. 22, 23 and 27
     * give Ints narrowed from Long, while 25, 26, 28 and all other values give Longs. The bare
     * expressions before each return run only for their side effects, such as loading classes or
     * failing a cast.
     */
    override fun supply(): Any {
        when (a_4) {
            18 -> {
                m1_2.b.a.a as n1_2
                return p1_2.a.get() as Boolean
            }
            19 -> {
                w1_2.b.a.a as x1_2
                return y1_2.a.get() as Boolean
            }
            20 -> {
                FlagRegistry.registered
                g1_2.b.get()
                return i1_2.a.h(
                    4, "measurement.gbraid_campaign.campaign_params_triggering_info_update",
                    "gclid,gbraid,gad_campaignid"
                ).get() as String
            }
            21 -> {
                FlagRegistry.registered
                t1.b.a.a as u1_2
                return v1.b.get() as String
            }
            22 -> {
                FlagRegistry.registered
                g1_2.b.get()
                // toInt() wraps a Long outside Int range instead of failing.
                return (i1_2.a.f(72, 50000L, "measurement.upload.max_public_events_per_day").get() as Long).toInt()
            }
            23 -> {
                FlagRegistry.registered
                g1_2.b.get()
                return (i1_2.a.f(20, 100000L, "measurement.store.max_stored_events_per_app").get() as Long).toInt()
            }
            24 -> {
                FlagRegistry.registered
                g1_2.b.get()
                return i1_2.a.h(44, "measurement.sgtm.service_upload_apps_list", "").get() as String
            }
            25 -> {
                FlagRegistry.registered
                g1_2.b.get()
                return i1_2.a.f(29, 86400000L, "measurement.monitoring.sample_period_millis").get() as Long
            }
            26 -> {
                FlagRegistry.registered
                g1_2.b.get()
                return i1_2.a.f(43, 21600000L, "measurement.sgtm.batch.retry_max_wait").get() as Long
            }
            27 -> {
                FlagRegistry.registered
                g1_2.b.get()
                return (i1_2.a.f(46, 5L, "measurement.sgtm.upload.batches_retrieval_limit").get() as Long).toInt()
            }
            28 -> {
                FlagRegistry.registered
                g1_2.b.get()
                return i1_2.a.f(48, 600000L, "measurement.sgtm.upload.min_delay_after_background").get() as Long
            }
            else -> {
                FlagRegistry.registered
                g1_2.b.get()
                return i1_2.a.f(63, 43200000L, "measurement.upload.backoff_period").get() as Long
            }
        }
    }

    companion object {
        @JvmField
        var b: j? = null

        /**
         * c through n hold 18 through 29 in order, so each field always supplies the same flag.
         */
        @JvmField
        val c: j = j(18)

        @JvmField
        val d: j = j(19)

        @JvmField
        val e: j = j(20)

        @JvmField
        val f: j = j(21)

        @JvmField
        val g: j = j(22)

        @JvmField
        val h: j = j(23)

        @JvmField
        val i: j = j(24)

        @JvmField
        val j: j = j(25)

        @JvmField
        val k: j = j(26)

        @JvmField
        val l: j = j(27)

        @JvmField
        val m: j = j(28)

        @JvmField
        val n: j = j(29)

        /**
         * Concatenates first and then second into a new list, treating null as empty. Two nulls
         * give an empty list.
         */
        @JvmStatic
        fun <T> b(first: List<T>?, second: List<T>?): ArrayList<T> {
            val list = ArrayList<T>()
            if (first != null) {
                list.addAll(first)
            }
            if (second != null) {
                list.addAll(second)
            }
            return list
        }

        /**
         * A missing key or a null value gives an empty list. Otherwise each B_2 maps to its b
         * property, in order.
         */
        @JvmStatic
        fun c(map: LinkedHashMap<C_2, List<B_2>>, key: C_2): List<Any?> {
            val entries = map[key] ?: return emptyList()
            return entries.map { it.b }
        }

        /**
         * Compresses in memory. The inner use closes the GZIPOutputStream before toByteArray is
         * read. Closing writes the last compressed data and the gzip trailer, so reading earlier
         * would return an incomplete stream.
         */
        @JvmStatic
        fun d(bytes: ByteArray): ByteArray {
            ByteArrayOutputStream().use { stream ->
                GZIPOutputStream(stream).use { it.write(bytes) }
                return stream.toByteArray()
            }
        }

        /**
         * provider is unused. Expiry is one hour ahead; for example, a clock of 1,000,000 ms gives
         * 4,600,000.
         */
        @JvmStatic
        fun h(provider: t_2): Settings {
            val session = SessionData(8, 14, 0.toByte())
            val features = r2(true, false, false)
            val expiresAt = System.currentTimeMillis() + 3600000
            return Settings(expiresAt, session, features, 10.0, 1.2, 60)
        }

        /**
         * Returns at once if S_2.E() is true. Otherwise it lists the files accepted by P_2(5). A
         * null directory or a failed listing counts as no files.
         */
        @JvmStatic
        fun j() {
            if (S_2.E()) {
                return
            }
            val directory = Helpers.crashReportsDirectory()
            val files: Array<File> = if (directory == null) {
                emptyArray()
            } else {
                directory.listFiles(P_2(5)) ?: emptyArray()
            }
            val reports = files.map { InstrumentLoader.load(it) }
            val valid = reports.filter { it.isValid() }
            val sorted = valid.sortedWith(SortComparator(20))
            val array = JSONArray()
            // Only the first five sorted reports go into the payload, but the callback gets the
            // whole sorted list. With eight valid reports the array holds five and the callback
            // sees eight. With none, an empty array is still uploaded.
            for (index in 0 until minOf(sorted.size, 5)) {
                array.put(sorted[index])
            }
            Helpers.uploadReports("crash_reports", array, ReportUploadCallback(sorted, 1))
        }
    }
}

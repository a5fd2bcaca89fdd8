/*
 * Combines several unrelated helpers behind three untyped fields, context, helper and state, whose
 * contents depend on the constructor or setter used. The first constructor prepares telemetry
 * throttling, the second a response callback and the third document writes; other methods expect
 * SQLite, network, view, extractor or task-queue objects in the same fields. Every method casts
 * the fields to the types it needs, so calling one on an instance filled for another role fails
 * with a cast error. Tracked document keys live in state as a HashSet.
 */
package app.net

import app.util.Checks
import app.util.VersionInfo

import app.network.NetworkCallbackAdapter

import app.collect.IteratorWrapper

import app.extractor.StreamPosition
import app.extractor.Extractor
import app.extractor.ExtractorFactory

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import android.view.View

import com.google.android.gms.common.api.internal.m_2
import com.google.android.gms.common.api.internal.r_2
import com.google.android.gms.common.api.l_2
import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.q_2
import com.google.android.gms.internal.firebase_auth_api.V_2
import com.google.android.gms.internal.nearby.zzgm
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.c_2
import com.google.firebase.firestore.model.DocumentKey
import com.google.firebase.firestore.model.mutation.FieldMask
import com.google.firebase.firestore.util.Function

import nearby.parcel.ListenerEntry
import nearby.parcel.RemoteService
import nearby.parcel.ServiceCallback
import nearby.parcel.ServiceRequest
import nearby.parcel.TaskCallback

import app.callback.Listener

import java.io.EOFException
import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicLong

import app.connectivity.NetworkMonitor

import app.output.ExtractorSink

import app.core.ComponentContext
import app.core.ConnectionObserver
import app.core.DatabaseHelper
import app.core.TelemetryFailureListener

import app.upstream.DataReader

import app.node.NodeHolder
import app.node.SizedNode

import app.geometry.SizeConversions

import app.local.DocumentChange
import app.local.DocumentReference
import app.local.MutationQueue
import app.local.QueryState
import app.local.ReferenceTracker

import app.mutation.DocumentWrite
import app.mutation.FullDocumentWrite
import app.mutation.MaskedDocumentWrite
import app.mutation.ViewState

import app.draw.DrawCacheParams
import app.unit.Density
import app.unit.LayoutDirection
import app.value.DocumentData
import app.tasks.QueuedTask
import app.sqlite.BindingCursorFactory
import app.consume.CursorConsumer
import app.parse.StreamParseException
import app.telemetry.TelemetryClient

class ApiClientHelper : r_2, Listener, ConnectionObserver, DrawCacheParams, ReferenceTracker {
    /**
     * Starts state at -1, which sendTelemetryIfDue reads as no recorded attempt; helper becomes
     * the TelemetryClient that sends the data and context keeps the components.
     */
    constructor(context: Context, components: ComponentContext) {
        this.state = AtomicLong(-1L)
        val options = q_2("measurement:api")
        val settings = l_2.c
        val api = TelemetryClient.api
        this.helper = TelemetryClient(context, null, api, options, settings)
        this.context = components
    }

    /**
     * Layout read by onComplete: helper holds the table string, context the event list and state
     * the DatabaseHelper that receives the response.
     */
    constructor(db: DatabaseHelper, table: String, cols: ArrayList<Any>) {
        this.helper = table
        this.context = cols
        this.state = db
    }

    /**
     * Layout read by createView: context holds the document data, helper an optional FieldMask and
     * state the list passed on to each write.
     */
    constructor(inners: DocumentData, field: FieldMask?, fields: List<Any?>) {
        this.context = inners
        this.helper = field
        this.state = fields
    }

    constructor() : super()

    /**
     * Several methods reassign these fields, so each field's type at any moment depends on the
     * constructor and on the calls made since.
     */
    var context: Any? = null
    var helper: Any? = null
    var state: Any? = null

    override fun getSequenceNumber(): Long {
        return -1L
    }

    /**
     * A key that isPendingKey still finds referenced is dropped from the tracked set, and an
     * unreferenced key is added so that removeOrphaned will consider it.
     */
    override fun updateKey(key: DocumentKey) {
        when {
            isPendingKey(key) -> {
                val field = state as HashSet<DocumentKey>
                field.remove(key)
            }
            else -> {
                val field = state as HashSet<DocumentKey>
                field.add(key)
            }
        }
    }

    override fun addKey(key: DocumentKey) {
        val field = state as HashSet<DocumentKey>
        field.add(key)
    }

    override fun removeKey(key: DocumentKey) {
        val field = state as HashSet<DocumentKey>
        field.remove(key)
    }

    /**
     * Must run before any key is tracked, because addKey, removeKey, updateKey, addMutationKey and
     * removeOrphaned all cast state to a non-null HashSet.
     */
    override fun resetTracked() {
        state = HashSet<DocumentKey>()
    }

    /**
     * Deletes from remote documents only the tracked keys that nothing references any more, then
     * sets state to null, so resetTracked is needed before tracking again. Example: with {a, b}
     * tracked and b still held by a target, only a is removed.
     */
    override fun removeOrphaned() {
        val persistence = helper as QueryState
        val keys = ArrayList<DocumentKey>()
        for (key in state as HashSet<DocumentKey>) {
            when {
                !isPendingKey(key) -> {
                    keys.add(key)
                }
            }
        }
        persistence.remoteDocuments.removeDocuments(keys)
        state = null
    }

    override fun shutdown() {
        val manager = context as ConnectivityManager
        val callback = state as NetworkCallbackAdapter
        manager.unregisterNetworkCallback(callback)
    }

    override fun getSize(): Long {
        return SizeConversions.toSize((state as SizedNode).size)
    }

    override fun addMutationKey(key: DocumentKey) {
        val field = state as HashSet<DocumentKey>
        field.add(key)
    }

    /**
     * Every key the target references is added to the tracked set before the target and its
     * references are removed, so the keys are read while still present and removeOrphaned can
     * check them later.
     */
    override fun removeTarget(u: DocumentChange) {
        val persistence = helper as QueryState
        val targetId = u.targetId
        val targetCache = persistence.targetCache
        val iterator = targetCache.references.referencesForId(targetId).iterator() as IteratorWrapper
        while ((iterator.delegate as Iterator<*>).hasNext()) {
            val key = iterator.next() as DocumentKey
            (state as HashSet<DocumentKey>).add(key)
        }
        targetCache.targets.remove(u.target)
        targetCache.references.removeReferencesForId(u.targetId)
    }

    override fun getLayoutDirection(): LayoutDirection {
        return (helper as NodeHolder).node.layoutNode.layoutDirection
    }

    override fun getDensity(): Density {
        return context as Density
    }

    /**
     * p0 is ignored; the remaining arguments go to the DatabaseHelper in state with true as the
     * first argument, together with the table string and event list from the second constructor.
     */
    override fun onComplete(p0: String?, p1: Int, p2: IOException?, p3: ByteArray?, p4: Map<*, *>?) {
        val events = context as ArrayList<*>
        val callback = state as DatabaseHelper
        callback.onResponse(true, p1, p2, p3, helper as String, events, p4)
    }

    /**
     * Stores the c_2 in context, where isPendingKey reads it as its last check.
     */
    override fun setPins(value: c_2?) {
        context = value
    }

    /**
     * Returns true at the first network that reports capability 12, and false when there are no
     * networks or none of them reports it.
     */
    override fun isOnline(): Boolean {
        val manager = context as ConnectivityManager
        val networks = manager.allNetworks
        for (network in networks) {
            val capabilities = manager.getNetworkCapabilities(network)
            // 12: NetworkCapabilities.NET_CAPABILITY_INTERNET
            if (capabilities != null && capabilities.hasCapability(12)) {
                return true
            }
        }
        return false
    }

    fun isNightMode(): Boolean {
        val activity = context as Activity
        val configuration = activity.resources.configuration
        // 0x30: UI_MODE_NIGHT_MASK, 32: UI_MODE_NIGHT_YES
        return (configuration.uiMode and 0x30) == 32
    }

    fun hideLoadingPanel() {
        Log.i("HsdpLoadingPanel", "try to hideLoading")
        // Does nothing when state holds no view; otherwise posts a V_2 built from this object and
        // the view to the activity's UI thread.
        val group = state as View? ?: return
        val task = V_2(26, this, group)
        (context as Activity).runOnUiThread(task)
    }

    // Sends telemetry unless the recorded timestamp lies within the last 30 minutes.
    @Synchronized
    fun sendTelemetryIfDue(startTimeMillis: Long, statusCode: Int, latencyMillis: Int, endTimeMillis: Long) {
        val clock = SystemClock.elapsedRealtime()
        val lastAttempt = state as AtomicLong
        // Sends when no attempt is recorded (-1) or more than 1800000 ms have passed. Example:
        // last attempt 1000 and now 1801001 differ by 1800001, so it sends. The current clock goes
        // to the failure listener, and this method only reads state.
        if (lastAttempt.get() == -1L || clock - lastAttempt.get() > 1800000L) {
            (helper as TelemetryClient)
                .log(
                    TelemetryData(
                        0,
                        Arrays.asList(MethodInvocation(36301, statusCode, 0, startTimeMillis, endTimeMillis, null, null, 0, latencyMillis)),
                    ),
                )
                .addOnFailureListener(TelemetryFailureListener(this, clock))
            return
        }
    }

    /**
     * A non-null FieldMask selects MaskedDocumentWrite, otherwise FullDocumentWrite is used; both
     * receive the key, the document data from context, the given view state and the list from
     * state.
     */
    fun createView(key: DocumentKey, object1: ViewState): DocumentWrite {
        val mask = helper as FieldMask?
        when {
            mask != null -> {
                return MaskedDocumentWrite(key, context as DocumentData, mask, object1, state as List<*>)
            }
            else -> {
                return FullDocumentWrite(key, context as DocumentData, object1, state as List<*>)
            }
        }
    }

    // A key counts as referenced if a target, a mutation queue or the pinned set still holds it.
    fun isPendingKey(key: DocumentKey): Boolean {
        // Target references are checked first. Only when they lack the key is every mutation queue
        // scanned, and only after all queues miss is the c_2 in context consulted, with false
        // returned when that value is null.
        val persistence = helper as QueryState
        if (!persistence.targetCache.references.containsKey(key)) {
            val iterator = (persistence.mutationQueues as Map<*, *>).values.iterator()
            var found: Boolean
            do {
                if (!iterator.hasNext()) {
                    val pins = context as c_2?
                    return pins != null && pins.t(key)
                }
                val queue = iterator.next() as MutationQueue
                found = false
                // Reads only the first entry from the reference (key, 0) onward: the queue holds
                // the key when that entry's key equals it, and an empty iterator counts as not
                // found.
                val reference = DocumentReference(key, 0)
                val matches = queue.batchesByDocumentKey.iteratorFrom(reference)
                if ((matches.delegate as Iterator<*>).hasNext()) {
                    found = (matches.next() as DocumentReference).key.equals(key)
                }
            } while (!found)
        }
        return true
    }

    /**
     * One ListenerEntry wrapping the m_2 in state is both added to the client's listeners and
     * attached to the request, which also carries the byte array from context, the string from
     * helper and a callback around the given TaskCompletionSource.
     */
    override fun accept(p0: Any?, p1: Any?) {
        val client = p0 as ServiceRequest
        val source = p1 as TaskCompletionSource<*>
        val callback = TaskCallback(source)
        val entry = ListenerEntry(state as m_2)
        client.listeners.add(entry)
        val service = client.getService() as RemoteService
        val request = zzgm()
        request.a = ServiceCallback(callback)
        request.h = context as ByteArray
        request.e = helper as String
        request.g = entry
        service.sendRequest(request)
    }

    /**
     * state always holds the task just taken, so it becomes null once the deque is empty; a
     * non-null task runs on the executor held in context.
     */
    fun runNextTask() {
        val task = (helper as ArrayDeque<*>).poll() as QueuedTask?
        state = task
        when (task == null) {
            true -> {
            }
            else -> {
                task.executeOnExecutor(context as ThreadPoolExecutor)
            }
        }
    }

    /**
     * The factory stays in state and applies to every later queryCursor call until it is replaced.
     */
    fun setQueryArgs(vararg args: Any?) {
        state = BindingCursorFactory(args, 2)
    }

    /**
     * Reads only the first row and returns null for an empty result; the cursor is closed on every
     * path, including when function throws.
     */
    fun <T> readFirst(function: Function<Cursor, T>): T? {
        val cursor = queryCursor()
        cursor.use {
            when (it.moveToFirst()) {
                true -> {
                    return function.apply(it)
                }
                else -> {
                    return null
                }
            }
        }
    }

    /**
     * Passes every row to consumer and returns the number of rows visited, 0 for an empty result;
     * the cursor is closed afterwards.
     */
    fun consumeRows(consumer: CursorConsumer): Int {
        val cursor = queryCursor()
        cursor.use {
            var count = 0
            while (it.moveToNext()) {
                count++
                consumer.accept(it)
            }
            return count
        }
    }

    @Throws(StreamParseException::class)
    fun sniffAndExtract(reader: DataReader, uri: Uri?, responseHeaders: Map<*, *>?, position: Long, length: Long, output: ExtractorSink) {
        val input = StreamPosition(reader, position, length)
        // state always takes the new input, but once helper holds an extractor the method returns
        // before init, so init runs only on the call that chooses the extractor.
        state = input
        if ((helper as Extractor?) != null) {
            return
        }
        val extractors = (context as ExtractorFactory).createExtractors(uri, responseHeaders)
        when {
            extractors.size == 1 -> {
                helper = extractors[0]
            }
            else -> {
                // Sniff each extractor in turn until one recognises the stream.
                for (candidate in extractors) {
                    try {
                        if (candidate.sniff(input)) {
                            helper = candidate
                            break
                        }
                    } catch (ex: EOFException) {
                        // The input ended while sniffing; try the next extractor.
                    } finally {
                        // After each attempt, either an extractor has been chosen or the input
                        // position is still at its start, so sniffing may only peek; peekPosition
                        // is then reset for the next candidate.
                        Checks.checkState(helper != null || input.position == position)
                        input.peekPosition = 0
                    }
                }
                if (helper == null) {
                    // The message lists the candidates' simple class names joined by commas, for
                    // example "None of the available extractors (A, B) could read the stream."
                    val builder = StringBuilder("None of the available extractors (")
                    val sdkVersion = VersionInfo.version
                    val names = StringBuilder()
                    for (index in extractors.indices) {
                        names.append(extractors[index].javaClass.simpleName)
                        if (index < extractors.size - 1) {
                            names.append(", ")
                        }
                    }
                    val message = builder.append(names.toString()).append(") could read the stream.").toString()
                    uri!!
                    throw StreamParseException(message, null, false, 1)
                }
            }
        }
        (helper as Extractor).init(output)
    }

    /**
     * Runs the SQL in helper against the database in context. With a factory set by setQueryArgs
     * it uses rawQueryWithFactory, otherwise plain rawQuery; neither call passes selection
     * arguments directly.
     */
    fun queryCursor(): Cursor {
        val factory = state as BindingCursorFactory?
        val sql = helper as String
        val db = context as SQLiteDatabase
        return when (factory != null) {
            true -> db.rawQueryWithFactory(factory, sql, null, null)
            else -> db.rawQuery(sql, null)
        }
    }

    companion object {
        @JvmField
        var instance: ApiClientHelper? = null

        @JvmStatic
        fun onConnectivityChange(client: ApiClientHelper, network: Network, available: Boolean) {
            // The network the change concerns is judged by available, without querying its
            // capabilities; every other network counts when it reports capability 12. Example: if
            // the changed network is lost but another network has capability 12, online stays
            // true.
            val allNetworks = (client.context as ConnectivityManager).allNetworks
            var online = false
            for (candidate in allNetworks) {
                val usable = if (candidate == network) {
                    available
                } else {
                    val capabilities = (client.context as ConnectivityManager).getNetworkCapabilities(candidate)
                    capabilities != null && capabilities.hasCapability(12)
                }
                if (usable) {
                    online = true
                    break
                }
            }
            // When the monitor's loaderRef is cleared, the monitor is shut down instead of having
            // online updated.
            val monitor = client.helper as NetworkMonitor
            if (monitor.loaderRef.get() != null) {
                monitor.online = online
            } else {
                monitor.shutdown()
            }
        }
    }
}

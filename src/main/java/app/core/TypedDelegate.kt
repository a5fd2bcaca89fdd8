/*
 * Routes each interface call to one stored delegate object, casting that object to the type the
 * call expects. The kind field is set once by a constructor: it picks the delegate that the
 * kind-only constructor builds and the branch that provide takes. Every other method assumes the
 * caller paired the delegate with the interface being used; a mismatched delegate fails with a
 * ClassCastException. Animation calls go through a SpecAdapter, while addCollectionPath and
 * keysForTarget read or grow state held by the delegate.
 */
package app.core

import android.os.Bundle
import android.os.ParcelFileDescriptor

import com.google.firebase.firestore.model.DocumentKey
import com.google.firebase.firestore.model.ResourcePath

import animation.DownloadSpeedMonitor
import animation.FloatSpec
import animation.HttpExceptionRecognizer
import animation.MotionVector
import animation.SpringFloatSpec
import assetstore.PackStateStorage
import barcode.FaceDetectionMetadata
import bits.BitGrid
import checks.Assert
import formats.FormatNames
import holders.ValueHolder
import iteration.KeyIterator
import keysets.SortedKeySet
import org.chromium.net.c_2
import overlays.DispatchQueue
import overlays.ParsedMessageRepository
import providers.ByteBufferPool
import springs.SpecAdapter
import sync.QueryRef
import sync.QueryViewEntry
import sync.SyncHost
import sync.TargetResolution
import vectors.ThresholdSpringSpec
import writers.LinearCodeWriter

import java.io.IOException
import java.nio.channels.FileChannel
import java.util.EnumMap
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

class TypedDelegate : ChannelResponseWriteHandler, c_2, PackStateStorage, ByteBufferPool, DownloadSpeedMonitor, HttpExceptionRecognizer, ParsedMessageRepository, FaceDetectionMetadata {

    @JvmField
    val kind: Int

    @JvmField
    var delegate: Any? = null

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // The third argument true makes this map access-ordered, so reading an entry moves it
            // to the end and iteration runs least-recently-used first.
            5 -> delegate = LinkedHashMap<Any, Any>(0, 0.75f, true)
            // kind 6 leaves the delegate unset
            6 -> {}
            10 -> delegate = HashMap<Any, Any>()
            12 -> delegate = LinearCodeWriter(0)
            else -> delegate = Bundle()
        }
    }

    /**
     * With a non-null vector the spec is a ThresholdSpringSpec; otherwise it is a nested kind 8
     * instance. Either way it is wrapped in a SpecAdapter, which the four animation methods below
     * forward to.
     */
    constructor(f: Float, other: MotionVector?) {
        this.kind = 9
        val spec: DownloadSpeedMonitor = if (other != null) ThresholdSpringSpec(f, other) else TypedDelegate(f)
        delegate = SpecAdapter(spec)
    }

    constructor(f: Float) {
        this.kind = 8
        // The second argument is fixed at 0.01; get returns this same object whatever index it is
        // given.
        delegate = SpringFloatSpec(f, 0.01f)
    }

    /**
     * An IOException during lookup counts as a missing pack. A missing pack with any status other
     * than 4 keeps its status, so status 2 with no pack stays 2.
     */
    override fun getPackStatus(status: Int, packName: String?): Int {
        var result = status
        val store = (delegate as com.google.android.play.core.assetpacks.a_2).a
        val found = try {
            store.lookupPack(packName) != null
        } catch (e: IOException) {
            false
        }
        // a missing pack that was reported as 4 becomes 8; a present pack becomes 4
        if (!found && result == 4) {
            result = 8
        } else {
            try {
                if (store.lookupPack(packName) != null && result != 4) {
                    result = 4
                }
            } catch (e: IOException) {
            }
        }
        return result
    }

    override fun isInfinite(): Boolean {
        return false
    }

    /**
     * Forwards all five arguments unchanged to the overlay dispatcher held as the delegate.
     */
    override fun c(message: String?, code: Int, error: IOException?, data: ByteArray?, extras: Map<*, *>?) {
        (delegate as OverlayPluginDispatcher).onOverlayEvent(message, code, error, data, extras)
    }

    override fun createAnimationState(initialValue: MotionVector, targetValue: MotionVector, initialVelocity: MotionVector): MotionVector {
        return (delegate as SpecAdapter).createAnimationState(initialValue, targetValue, initialVelocity)
    }

    @Suppress("UNCHECKED_CAST")
    fun addCollectionPath(collectionGroup: ResourcePath): Boolean {
        // Paths with an even segment count fail here, before the map is touched.
        Assert.check(collectionGroup.a.size % 2 == 1, "Expected a collection path.")
        val collectionId = collectionGroup.f()
        val parentPath = collectionGroup.j() as ResourcePath
        val parentsById = delegate as HashMap<String, HashSet<ResourcePath>>
        var parents = parentsById[collectionId]
        if (parents == null) {
            parents = HashSet()
            parentsById[collectionId] = parents
        }
        return parents.add(parentPath)
    }

    override fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitGrid {
        if (format != 15) {
            throw IllegalArgumentException("Can only encode UPC-A, but got " + FormatNames.nameOf(format))
        }
        // The writer receives the contents with a leading zero and format 8, so "12345678901" is
        // passed as "012345678901".
        val padded = "0" + contents
        return (delegate as LinearCodeWriter).encode(padded, 8, hints)
    }

    @Suppress("UNCHECKED_CAST")
    fun keysForTarget(targetId: Int): SortedKeySet {
        val state = (delegate as SyncHost).state()
        val resolution = state.resolutionsByTarget.get(targetId) as TargetResolution?
        var keys: SortedKeySet
        if (resolution != null && resolution.received) {
            keys = DocumentKey.c.insert(resolution.key)
        } else {
            keys = DocumentKey.c
            val queriesByTarget = state.queriesByTarget
            if (queriesByTarget.containsKey(targetId)) {
                for (query in queriesByTarget.get(targetId) as List<QueryRef>) {
                    val viewsByQuery = state.viewsByQuery
                    if (viewsByQuery.containsKey(query)) {
                        var other = (viewsByQuery.get(query) as QueryViewEntry).view.documentKeys as SortedKeySet
                        // merge the smaller set into the larger one
                        if (keys.backing.size() >= other.backing.size()) {
                            val swap = other
                            other = keys
                            keys = swap
                        }
                        // After the swap, keys is the smaller set and is inserted into the larger
                        // one, so set sizes 3 and 50 cost three inserts rather than fifty.
                        val iterator = keys.iterator()
                        while (true) {
                            val adapter = iterator as KeyIterator
                            // The loop ends by asking the iterator's underlying source whether
                            // more elements remain.
                            if (!(adapter.source as Iterator<*>).hasNext()) {
                                break
                            }
                            other = other.insert(adapter.next())
                        }
                        keys = other
                    }
                }
            }
        }
        return keys
    }

    override fun get(index: Int): FloatSpec {
        // The index is ignored; every index yields the same spring spec.
        return delegate as SpringFloatSpec
    }

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: MotionVector, targetValue: MotionVector, initialVelocity: MotionVector): MotionVector {
        return (delegate as SpecAdapter).getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun getDurationNanos(initialValue: MotionVector, targetValue: MotionVector, initialVelocity: MotionVector): Long {
        return (delegate as SpecAdapter).getDurationNanos(initialValue, targetValue, initialVelocity)
    }

    @Throws(IOException::class)
    override fun openChannel(): FileChannel {
        val descriptor = delegate as ParcelFileDescriptor
        // A stat size of -1 means the descriptor is not a regular file. The descriptor is closed
        // before throwing so it is not left open; on success, the returned channel's stream owns
        // it.
        if (descriptor.statSize == -1L) {
            descriptor.close()
            throw IllegalArgumentException("Not a file: $descriptor")
        }
        return ParcelFileDescriptor.AutoCloseInputStream(descriptor).channel
    }

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: MotionVector, targetValue: MotionVector, initialVelocity: MotionVector): MotionVector {
        return (delegate as SpecAdapter).getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun run() {
        // Wraps this instance in a task built with argument 8, then passes it to the delegate
        // queue under the label "build overlays".
        val task = com.unity3d.services.core.properties.a_2(this, 8)
        (delegate as DispatchQueue).runBackgroundWorkOrNow("build overlays", task)
    }

    override fun provide(): Any? {
        // Kind 4 reads the holder's value. Any other kind forwards to a nested pool and throws
        // IllegalStateException when the delegate is null, as it is for a kind 6 instance.
        return when (kind) {
            4 -> (delegate as ValueHolder).value
            else -> {
                val source = delegate as ByteBufferPool?
                if (source == null) {
                    throw IllegalStateException()
                }
                source.provide()
            }
        }
    }
}

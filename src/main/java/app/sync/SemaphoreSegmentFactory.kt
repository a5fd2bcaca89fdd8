/*
 * Function-reference object for createSegment on SemaphoreSegments: invoke casts its two untyped
 * arguments and returns a new SemaphoreSegment, and the companion field createSegmentRef holds one
 * shared instance built with arity 2.
 */
package app.sync

import functions.BinaryFunction

// Function reference that creates the semaphore segment following [p2] with id [p1].
class SemaphoreSegmentFactory(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.j(arity, owner, name, signature, flags),
    BinaryFunction<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // toLong accepts any Number, so Int and Long ids both work; a null or non-numeric p1 fails
        // the cast.
        val id = (p1 as Number).toLong()
        // The nullable cast lets a segment be created with no predecessor.
        val prev = p2 as SemaphoreSegment?
        val segmentSize = SemaphoreSegments.segmentSize
        return SemaphoreSegment(id, prev, 0)
    }
    companion object {
        @JvmField
        val createSegmentRef = SemaphoreSegmentFactory(
            2,
            SemaphoreSegments::class.java,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
            1
        )
    }
}

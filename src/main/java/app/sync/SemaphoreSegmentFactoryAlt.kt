/*
 * Function reference for createSegment on SemaphoreSegments: invoke turns an id and an optional
 * previous segment into a new SemaphoreSegment, and the shared instance lives in the companion
 * field createSegmentRef.
 */
package app.sync

import functions.BinaryFunction

// Function reference that creates the semaphore segment following [p2] with id [p1].
class SemaphoreSegmentFactoryAlt(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.j(arity, owner, name, signature, flags), BinaryFunction<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any Number is widened to Long here; a null or non-numeric p1 fails the cast.
        val id = (p1 as Number).toLong()
        // p2 may be null, which gives a segment without a predecessor.
        val prev = p2 as SemaphoreSegment?
        val segmentSize = SemaphoreSegments.segmentSize
        return SemaphoreSegment(id, prev, 0)
    }
    companion object {
        @JvmField
        val createSegmentRef = SemaphoreSegmentFactoryAlt(
            2,
            SemaphoreSegments::class.java,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
            1
        )
    }
}

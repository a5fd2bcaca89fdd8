/*
 * A property reference to Timestamp.nanoseconds: get casts the receiver to Timestamp and returns
 * its nanoseconds, so any other receiver type fails the cast.
 */
package com.google.firebase

import kotlin.jvm.internal.PropertyReference1Impl

class NanosecondsProperty(owner: Class<*>, name: String, signature: String) : PropertyReference1Impl(owner, name, signature, 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Timestamp).nanoseconds
    }

    companion object {
        @JvmField
        val NANOSECONDS = NanosecondsProperty(Timestamp::class.java, "nanoseconds", "getNanoseconds()I")
    }
}

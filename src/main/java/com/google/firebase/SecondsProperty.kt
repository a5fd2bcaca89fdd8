/*
 * A property reference to Timestamp.seconds: get casts the receiver to Timestamp and returns its
 * seconds, so any other receiver type fails the cast.
 */
package com.google.firebase

import kotlin.jvm.internal.PropertyReference1Impl

class SecondsProperty(owner: Class<*>, name: String, signature: String) : PropertyReference1Impl(owner, name, signature, 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Timestamp).seconds
    }

    companion object {
        @JvmField
        val SECONDS = SecondsProperty(Timestamp::class.java, "seconds", "getSeconds()J")
    }
}

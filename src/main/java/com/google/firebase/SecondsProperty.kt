/*
 * A property reference to Timestamp.seconds: get casts the receiver to Timestamp and returns its
 * seconds, so any other receiver type fails the cast.
 */
package com.google.firebase

import kotlin.jvm.internal.x_2

class SecondsProperty(owner: Class<*>, name: String, signature: String) : x_2(owner, name, signature) {
    override fun get(receiver: Any?): Any? {
        return (receiver as Timestamp).seconds
    }

    companion object {
        @JvmField
        val SECONDS = SecondsProperty(Timestamp::class.java, "seconds", "getSeconds()J")
    }
}

/*
 * Packs several unrelated roles into one class, with the fixed kind choosing the branch. As a
 * RemoteCall, accept hands the completion source and the enabled flag to one zzak client method. d
 * builds a read call whose body is a new ApiOperation with the same flag and a paired kind (5 to
 * 6, 8 to 7, 9 to 10, 12 to 11, 13 to 14, anything else to 16), so that call runs accept. The a
 * method reads a source stream through a buffer whose size depends on enabled. The no-argument
 * constructor registers a local broadcast receiver for access-token changes.
 */
package com.google.firebase

import android.content.IntentFilter
import broadcast.LocalBroadcasts
import com.facebook.FacebookSdk
import com.facebook.internal.j
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.v_2
import com.google.android.gms.games.internal.zzak
import com.google.android.gms.internal.ads.hM
import com.google.android.gms.internal.measurement.F5_2
import com.google.android.gms.internal.measurement.J6_2
import com.google.android.gms.internal.measurement.K6_2
import com.google.android.gms.internal.measurement.R6_2
import com.google.android.gms.internal.measurement.h_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.moloco.sdk.internal.publisher.L_2
import java.io.IOException

class ApiOperation : com.google.android.gms.internal.games_v2.g_2, RemoteCall<zzak, Any>, K6_2 {
    @JvmField
    val kind: Int

    /**
     * Passed unchanged to every client call and to each ApiOperation that d builds. In a() it
     * chooses between a sized buffer and a flat 4096, and in the no-argument constructor it marks
     * the receiver as registered.
     */
    @JvmField
    var enabled = false

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(enabled: Boolean, kind: Int) {
        this.enabled = enabled
        this.kind = kind
    }

    constructor() {
        kind = 21

        // Listen for changes to the access token.
        j.n()

        val receiver = com.facebook.internal.e_2(this, 4)

        val broadcasts = LocalBroadcasts.getInstance(FacebookSdk.getApplicationContext())

        // A new object starts with enabled false, so this block runs and then sets it true.
        if (!enabled) {
            val filter = IntentFilter()
            filter.addAction("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED")
            broadcasts.registerReceiver(receiver, filter)
            enabled = true
        }
    }

    companion object {
        const val INITIAL_KIND = 0
    }

    @Throws(IOException::class)
    override fun a(source: J6_2): Any {
        val stream = h_2.c(source)
        // The stream is closed afterwards, passing on any failure.
        val result = try {
            if (enabled) {
                var len = 4096
                if (stream is R6_2) {
                    val sourceLength = stream.zza().length()
                    if (sourceLength == 0L) {
                        // A zero length still gets a small buffer
                        len = 512
                    } else if (sourceLength < 4096) {
                        len = sourceLength.toInt()
                    }
                }
                F5_2.a(hM.o(stream, len), true)
            } else {
                F5_2.a(hM.o(stream, 4096), false)
            }
        } catch (e: Throwable) {
            // Rethrowing inside try/finally lets L_2.Q see the failure before it propagates; on
            // success it is called with null instead.
            try {
                throw e
            } finally {
                L_2.Q(stream, e)
            }
        }
        L_2.Q(stream, null)
        return result
    }

    /**
     * Kinds 6, 7, 10, 11 and 14 match what d creates; 16 and every other kind fall through to zzJ.
     */
    override fun accept(client: zzak, source: TaskCompletionSource<Any>) {
        when (kind) {
            14 -> client.zzv(source, enabled)
            6 -> client.zzy(source, enabled)
            7 -> client.zzA(source, enabled)
            10 -> client.zzD(source, enabled)
            11 -> client.zzH(source, enabled)
            else -> client.zzJ(source, enabled)
        }
    }

    override fun d(api: GoogleApi<*>): Task<*> {
        when (kind) {
            5 -> {
                val builder = v_2.a()
                builder.a = ApiOperation(enabled, 6)
                builder.e = 6693
                return api.doRead(builder.a())
            }
            8 -> {
                val builder = v_2.a()
                builder.a = ApiOperation(enabled, 7)
                builder.e = 6727
                return api.doRead(builder.a())
            }
            9 -> {
                val builder = v_2.a()
                builder.a = ApiOperation(enabled, 10)
                builder.e = 6702
                return api.doRead(builder.a())
            }
            12 -> {
                val builder = v_2.a()
                builder.a = ApiOperation(enabled, 11)
                builder.e = 6708
                return api.doRead(builder.a())
            }
            13 -> {
                val builder = v_2.a()
                builder.a = ApiOperation(enabled, 14)
                builder.e = 6710
                return api.doRead(builder.a())
            }
            else -> {
                val builder = v_2.a()
                builder.a = ApiOperation(enabled, 16)
                builder.e = 6720
                return api.doRead(builder.a())
            }
        }
    }
}

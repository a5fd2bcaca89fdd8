/*
 * Passes Android network callbacks on to one of several targets, where kind decides both the type
 * target is cast to and how each event is delivered. Every override switches on kind, and a kind
 * with no branch for that event falls through to the base NetworkCallback method. The four
 * secondary constructors tie kinds 4 to 7 to their target types. Kinds 0 to 3 and 8 must be given
 * to the primary constructor with a target of the matching type, or the cast throws
 * ClassCastException when an event arrives. Kinds 3 and 7 store the latest capabilities under a
 * lock and set them to null when the network is lost.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.internal.ads.FB
import com.google.android.gms.internal.ads.Pg
import com.google.android.gms.internal.ads.U6_2
import com.google.android.gms.internal.ads.Ww
import com.google.android.gms.internal.ads.ba_2
import com.google.android.gms.internal.ads.dx

class NetworkCallbackAdapter(val target: Any, val kind: Int) : ConnectivityManager.NetworkCallback() {

    constructor(target: Pg) : this(target, 4)

    constructor(target: Ww) : this(target, 5)

    constructor(target: dx) : this(target, 6)

    constructor(target: FB) : this(target, 7)

    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> (target as f3.a_2).H(true)
            1 -> (target as H8.a_2).d.v()
            4 -> (target as Pg).p.set(true)
            5 -> {
                val listener = target as Ww
                // Kind 5 reports availability only while the flag read through zzba.zzc() is true;
                // otherwise the event is dropped.
                if (zzba.zzc().a(ba_2.C) as Boolean) {
                    listener.a(true)
                }
            }
            6 -> (target as dx).b(true)
            // Kind 8 passes the network itself along with the true or false state.
            8 -> h3.a_2.n(target as h3.a_2, network, true)
            else -> super.onAvailable(network)
        }
    }

    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        when (kind) {
            // Kind 1 treats an unblocked network the same way as onAvailable; becoming blocked
            // triggers nothing.
            1 -> if (!blocked) {
                (target as H8.a_2).d.v()
            }
            else -> super.onBlockedStatusChanged(network, blocked)
        }
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        when (kind) {
            2 -> {
                // Kind 2 logs, then recomputes its state from tracker.f, doing the same here and
                // in onLost; it has no onAvailable branch.
                androidx.work.r_2.d().a(R1.h_2.a, "Network capabilities changed: $capabilities")
                val tracker = target as R1.g_2
                tracker.c(R1.h_2.a(tracker.f))
            }
            3 -> {
                // Kind 3 locks on the U6_2 class object, so all U6_2 instances share one lock,
                // whereas kind 7 locks on its FB instance.
                synchronized(U6_2::class.java) {
                    (target as U6_2).b = capabilities
                }
            }
            7 -> {
                val holder = target as FB
                synchronized(holder) {
                    holder.c = capabilities
                }
            }
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            0 -> (target as f3.a_2).H(false)
            2 -> {
                androidx.work.r_2.d().a(R1.h_2.a, "Network connection lost")
                val tracker = target as R1.g_2
                tracker.c(R1.h_2.a(tracker.f))
            }
            3 -> {
                synchronized(U6_2::class.java) {
                    (target as U6_2).b = null
                }
            }
            4 -> (target as Pg).p.set(false)
            5 -> {
                val listener = target as Ww
                // Same flag check as in onAvailable, reporting false.
                if (zzba.zzc().a(ba_2.C) as Boolean) {
                    listener.a(false)
                }
            }
            6 -> (target as dx).b(false)
            7 -> {
                val holder = target as FB
                synchronized(holder) {
                    holder.c = null
                }
            }
            8 -> h3.a_2.n(target as h3.a_2, network, false)
            else -> super.onLost(network)
        }
    }
}

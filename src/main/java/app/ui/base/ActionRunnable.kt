/*
 * Runnable that performs one of three deferred actions, picked by the kind its constructor sets.
 * Kind 0 updates a tracking owner's tracker, 1 calls a0_2.a with the c fields of two k0_2 values
 * and the flag, and 2 dispatches a lifecycle event.
 */
package app.ui.base

import androidx.fragment.app.a0_2
import androidx.fragment.app.k0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import collection.IndexedMap

class ActionRunnable private constructor(
    @JvmField val kind: Int,
    @JvmField var flag: Boolean,
    @JvmField val argument: Any,
    @JvmField val owner: Any,
) : Runnable {
    constructor(
        first: k0_2,
        second: k0_2,
        flag: Boolean,
        extras: IndexedMap
    ) : this(1, flag, first, second)

    constructor(
        registry: LifecycleRegistry,
        event: Lifecycle.Event,
    ) : this(2, false, registry, event)

    /**
     * tracked travels in flag, the item becomes the argument and owner supplies the tracker.
     */
    constructor(
        owner: TrackingOwner,
        item: TrackedItem,
        tracked: Boolean
    ) : this(0, tracked, item, owner)

    override fun run() {
        when (kind) {
            0 -> (owner as TrackingOwner).tracker.setTracked(argument as TrackedItem, flag)
            1 -> {
                val first = argument as k0_2
                val second = owner as k0_2
                val flagValue = flag
                a0_2.a(first.c, second.c, flagValue)
            }
            else -> {
                // The event is dispatched only once
                if (!flag) {
                    (argument as LifecycleRegistry).handleLifecycleEvent(owner as Lifecycle.Event)
                    // Setting the flag after dispatch makes later runs of the same instance do
                    // nothing.
                    flag = true
                }
            }
        }
    }
}

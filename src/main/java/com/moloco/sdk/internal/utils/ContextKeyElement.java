/*
 * A single coroutine context element identified by the given ContextElementKey. Lookup, removal
 * and combining go through shared helpers, so it behaves as a one-element CoroutineContext.
 */
package com.moloco.sdk.internal.utils;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.CoroutineContextHelpers;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ContextKeyElement implements CoroutineContext.Element {
    public final ContextElementKey key;

    public ContextKeyElement(ContextElementKey key) {
        this.key = key;
    }

    /**
     * Folding a one-element context applies operation exactly once, to initial and this element.
     */
    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContextHelpers.elementGet(this, key);
    }

    /**
     * Returns the key supplied to the constructor, which is what identifies this element in a
     * context.
     */
    @Override
    public final CoroutineContext.Key getKey() {
        return key;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContextHelpers.elementMinusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContextHelpers.contextPlus(this, context);
    }
}

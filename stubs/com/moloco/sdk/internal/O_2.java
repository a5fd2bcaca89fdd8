// Stand-in for a Moloco class that holds the function ClickDispatcher kind 19 invokes.
package com.moloco.sdk.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class O_2 {
    public final Function0<Unit> a;

    public O_2(Function0<Unit> a) {
        this.a = a;
    }
}

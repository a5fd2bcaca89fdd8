/*
 * A two-argument suspend lambda that captures an SdkLogger. invoke makes a fresh copy bound to the
 * given continuation and runs its body at once. The body rethrows a failed result and otherwise
 * returns Unit without suspending.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import com.moloco.sdk.internal.DefaultSdkLogger;
import com.moloco.sdk.internal.SdkLogger;

import flow.ValueCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import results.ResultChecks;

public final class MediaSuspendLambda extends SuspendLambda implements Function2 {
    public final SdkLogger $logger;

    public MediaSuspendLambda(SdkLogger logger, Continuation continuation) {
        super(2, continuation);
        this.$logger = logger;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets its own instance that captures the same logger, so no state carries over
        // between runs.
        return new MediaSuspendLambda(this.$logger, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument is cast to ValueCollector but not stored, so the body never sees it.
        MediaSuspendLambda lambda = (MediaSuspendLambda) create((ValueCollector) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown here before anything else runs.
        ResultChecks.throwOnFailure(obj);
        ((DefaultSdkLogger) this.$logger).getClass();
        return Unit.INSTANCE;
    }
}

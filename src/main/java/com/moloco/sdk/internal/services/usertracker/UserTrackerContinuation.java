/*
 * Carries the saved state of a suspended UserTracker.track call and re-enters track with itself
 * when the coroutine resumes.
 */
package com.moloco.sdk.internal.services.usertracker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserTrackerContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final UserTracker this$0;

    public UserTrackerContinuation(UserTracker userTracker, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = userTracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering track, flagging this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.track(this);
    }
}

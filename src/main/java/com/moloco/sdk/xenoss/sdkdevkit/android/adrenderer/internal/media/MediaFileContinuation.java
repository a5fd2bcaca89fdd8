/*
 * Carries the state of a suspended MediaCache.writeChannelToFile call (a cache, a File and a t_2
 * value) and resumes it by calling that method again with itself.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import io.ktor.utils.io.t_2;

import java.io.File;
import java.io.IOException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import mediacache.MediaCache;

public final class MediaFileContinuation extends ContinuationImpl {
    public MediaCache L$0;
    public File L$1;
    public t_2 L$2;
    public Object result;
    public int label;
    public final MediaCache this$0;

    public MediaFileContinuation(MediaCache mediaCache, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mediaCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MediaCache.writeChannelToFile(this.this$0, null, null, this);
    }
}

/*
 * Keeps the state of a suspended MediaCache.downloadToFile call (a cache, a File and a
 * DownloadState) across suspension.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import java.io.File;

import download.DownloadState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import mediacache.MediaCache;

public final class MediaCacheContinuation extends ContinuationImpl {
    public MediaCache L$0;
    public File L$1;
    public DownloadState L$2;
    public Object result;
    public int label;
    public final MediaCache this$0;

    public MediaCacheContinuation(MediaCache mediaCache, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = mediaCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters downloadToFile with nulls for its other two arguments. This continuation, with
        // its flagged label and saved fields, is what the call resumes from.
        return MediaCache.downloadToFile(this.this$0, null, null, this);
    }
}

/*
 * Provides the media configuration and the media loader as shared Lazy values built by
 * LocatorInitializer codes 0 and 1. Typed getters return them by casting the stored value.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaLoader;

import kotlin.Lazy;
import lazyinit.LazyFactory;

public abstract class MediaLocator {
    public static final Lazy mediaConfigLazy = LazyFactory.lazy(new LocatorInitializer(0));
    public static final Lazy mediaLoaderLazy = LazyFactory.lazy(new LocatorInitializer(1));

    public static MediaConfig getMediaConfig() {
        return (MediaConfig) mediaConfigLazy.getValue();
    }

    public static MediaLoader getMediaLoader() {
        return (MediaLoader) mediaLoaderLazy.getValue();
    }
}

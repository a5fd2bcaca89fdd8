/*
 * Holds a singleton instance, three services as Lazy values, and a volatile SdkInstance slot that
 * stays null until code outside this class assigns it.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.SdkInstance;
import com.moloco.sdk.publisher.ServiceInitializer;

import kotlin.Lazy;
import lazyinit.LazyFactory;

public final class SdkLocator {
    public static final SdkLocator instance;
    public static final Lazy serviceC;
    public static final Lazy serviceD;
    public static final Lazy serviceE;
    /**
     * volatile makes a newly assigned SdkInstance visible to every thread without locking.
     */
    public static volatile SdkInstance sdkInstance;

    static {
        SdkLocator sdkLocator = new SdkLocator();
        instance = sdkLocator;
        serviceC = LazyFactory.lazy(new ServiceInitializer(27));
        serviceD = LazyFactory.lazy(new ServiceInitializer(28));
        serviceE = LazyFactory.lazy(new ServiceInitializer(29));
    }
}

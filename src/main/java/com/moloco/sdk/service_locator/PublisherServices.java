/*
 * Declares eight services as Lazy values, each tied to the ServiceInitializer code that builds it
 * on first access. There are no getters, so callers read the fields directly and cast the value
 * themselves.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.publisher.ServiceInitializer;

import kotlin.Lazy;
import lazyinit.LazyFactory;

public abstract class PublisherServices {
    public static final Lazy serviceA = LazyFactory.lazy(new ServiceInitializer(9));
    public static final Lazy serviceB = LazyFactory.lazy(new ServiceInitializer(11));
    /**
     * Stored as a bare ServiceInitializer rather than a Lazy, so nothing here caches what it
     * produces.
     */
    public static final ServiceInitializer factory = new ServiceInitializer(12);
    public static final Lazy serviceD = LazyFactory.lazy(new ServiceInitializer(13));
    public static final Lazy serviceE = LazyFactory.lazy(new ServiceInitializer(14));
    public static final Lazy serviceF = LazyFactory.lazy(new ServiceInitializer(15));
    public static final Lazy serviceG = LazyFactory.lazy(new ServiceInitializer(16));
    public static final Lazy serviceH = LazyFactory.lazy(new ServiceInitializer(17));
    public static final Lazy serviceI = LazyFactory.lazy(new ServiceInitializer(18));
}

/*
 * Holds a single service as a Lazy value built by LocatorInitializer code 11.
 */
package com.moloco.sdk.service_locator;

import kotlin.Lazy;
import lazyinit.LazyFactory;

public abstract class MiscLocator {
    public static final Lazy miscService = LazyFactory.lazy(new LocatorInitializer(11));
}

/*
 * Holds five app-level services as Lazy values built by LocatorInitializer codes 2 to 6. Typed
 * getters cover two of them, and a factory method builds a fresh RequestFactory on every call.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.SdkComponent;
import com.moloco.sdk.internal.publisher.PublisherFactory;
import com.moloco.sdk.internal.services.AppInfoService;

import kotlin.Lazy;
import lazyinit.LazyFactory;
import requests.RequestFactory;

public abstract class AppServices {
    public static final Lazy serviceA = LazyFactory.lazy(new LocatorInitializer(2));
    public static final Lazy serviceB = LazyFactory.lazy(new LocatorInitializer(3));
    public static final Lazy serviceC = LazyFactory.lazy(new LocatorInitializer(4));
    public static final Lazy serviceD = LazyFactory.lazy(new LocatorInitializer(5));
    public static final Lazy serviceE = LazyFactory.lazy(new LocatorInitializer(6));

    public static RequestFactory createRequestFactory() {
        // Not cached: every call makes a new RequestFactory around a publisher created with a null
        // argument.
        return new RequestFactory(PublisherFactory.create(null));
    }

    public static SdkComponent getSdkComponent() {
        return (SdkComponent) serviceD.getValue();
    }

    public static AppInfoService getAppInfoService() {
        return (AppInfoService) serviceA.getValue();
    }
}

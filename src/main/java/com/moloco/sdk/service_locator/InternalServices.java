/*
 * Holds seven internal services as Lazy values built by ServiceInitializer codes 20 to 26, with
 * typed getters for the session and network services. Other locators, such as EventsLocator, read
 * the remaining fields directly and do their own casting.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.NetworkService;
import com.moloco.sdk.internal.services.SessionService;
import com.moloco.sdk.publisher.ServiceInitializer;

import kotlin.Lazy;
import lazyinit.LazyFactory;

public abstract class InternalServices {
    public static final Lazy sessionService = LazyFactory.lazy(new ServiceInitializer(20));
    public static final Lazy networkService = LazyFactory.lazy(new ServiceInitializer(21));
    public static final Lazy serviceC = LazyFactory.lazy(new ServiceInitializer(22));
    public static final Lazy serviceD = LazyFactory.lazy(new ServiceInitializer(23));
    public static final Lazy serviceE = LazyFactory.lazy(new ServiceInitializer(24));
    public static final Lazy serviceF = LazyFactory.lazy(new ServiceInitializer(25));
    public static final Lazy serviceG = LazyFactory.lazy(new ServiceInitializer(26));

    /**
     * The first call builds networkService; later calls get the same instance held by the Lazy.
     */
    public static NetworkService getNetworkService() {
        return (NetworkService) networkService.getValue();
    }

    public static SessionService getSessionService() {
        return (SessionService) sessionService.getValue();
    }
}

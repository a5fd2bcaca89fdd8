/*
 * Keeps four services as Lazy values built by LocatorInitializer codes 7 to 10. Casting getters
 * cover the store service held in serviceA and the persistent transport.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

import kotlin.Lazy;
import lazyinit.LazyFactory;
import store.StoreService;

public abstract class PersistentServices {
    public static final Lazy serviceA = LazyFactory.lazy(new LocatorInitializer(7));
    /**
     * EventsLocator reads this field as its AppDataService.
     */
    public static final Lazy serviceB = LazyFactory.lazy(new LocatorInitializer(8));
    public static final Lazy serviceC = LazyFactory.lazy(new LocatorInitializer(9));
    public static final Lazy persistentTransportLazy = LazyFactory.lazy(new LocatorInitializer(10));

    public static PersistentTransport getPersistentTransport() {
        return (PersistentTransport) persistentTransportLazy.getValue();
    }

    public static StoreService getStoreService() {
        return (StoreService) serviceA.getValue();
    }
}

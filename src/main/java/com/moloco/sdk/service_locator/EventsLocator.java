/*
 * Assembles the events service from dependencies spread across the other locators. Three Lazy
 * fields come from LocatorInitializer codes 12 to 14, and createEventsService draws the rest from
 * their Lazy holders.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.AppDataService;
import com.moloco.sdk.internal.services.ConnectivityService;
import com.moloco.sdk.internal.services.EnvironmentService;
import com.moloco.sdk.internal.services.events.EventsConfig;
import com.moloco.sdk.internal.services.events.EventsService;
import com.moloco.sdk.internal.services.proto.ProtoEncoder;
import com.moloco.sdk.internal.services.usertracker.UserTracker;

import kotlin.Lazy;
import lazyinit.LazyFactory;

public abstract class EventsLocator {
    public static final Lazy eventsA = LazyFactory.lazy(new LocatorInitializer(12));
    public static final Lazy eventsB = LazyFactory.lazy(new LocatorInitializer(13));
    public static final Lazy eventsC = LazyFactory.lazy(new LocatorInitializer(14));

    public static EventsService createEventsService() {
        // Each call builds a new EventsService, but its arguments are the shared Lazy instances,
        // and any not yet created are created here. The argument order must match the
        // EventsService constructor.
        return new EventsService(InternalServices.getSessionService(), (AppDataService) PersistentServices.serviceB.getValue(), InternalServices.getNetworkService(), (ConnectivityService) InternalServices.serviceD.getValue(), (UserTracker) eventsB.getValue(), (EnvironmentService) AppServices.serviceC.getValue(), (ProtoEncoder) AppServices.serviceB.getValue(), (EventsConfig) eventsC.getValue());
    }
}

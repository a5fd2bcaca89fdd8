/*
 * Holds five process-wide services as Lazy values, each built by a ServiceInitializer selected by
 * its integer code. Two getters cast the held value to its service type.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.ErrorHandler;
import com.moloco.sdk.internal.services.CoreService;
import com.moloco.sdk.publisher.ServiceInitializer;

import kotlin.Lazy;
import lazyinit.LazyFactory;

public abstract class CoreServices {
    public static final Lazy firstService = LazyFactory.lazy(new ServiceInitializer(3));
    public static final Lazy secondService = LazyFactory.lazy(new ServiceInitializer(4));
    public static final Lazy thirdService = LazyFactory.lazy(new ServiceInitializer(5));
    public static final Lazy errorHandler = LazyFactory.lazy(new ServiceInitializer(6));
    public static final Lazy fifthService = LazyFactory.lazy(new ServiceInitializer(7));

    public static ErrorHandler getErrorHandler() {
        // The cast requires initializer code 6 to produce an ErrorHandler; any other type fails
        // here with ClassCastException.
        return (ErrorHandler) errorHandler.getValue();
    }

    public static CoreService getCoreService() {
        return (CoreService) thirdService.getValue();
    }
}

/*
 * Exposes the config service as a Lazy value built by ServiceInitializer code 8 on first getValue
 * and reused afterwards, cast to ConfigService on each access.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.config.ConfigService;
import com.moloco.sdk.publisher.ServiceInitializer;

import kotlin.Lazy;
import lazyinit.LazyFactory;

public abstract class ConfigLocator {
    public static final Lazy configService = LazyFactory.lazy(new ServiceInitializer(8));

    public static ConfigService getConfigService() {
        return (ConfigService) configService.getValue();
    }
}

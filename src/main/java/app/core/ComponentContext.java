/*
 * Holds the application context and builds the components that the rest of app.core reads
 * through it: the logger and the device locale, both initialized here.
 */
package app.core;

import android.content.Context;

public final class ComponentContext {
  public final Context appContext;
  public final LoggingComponent logger;
  public final DeviceLocale deviceLocale;

  public ComponentContext(Context appContext) {
    this.appContext = appContext;
    this.logger = new LoggingComponent(this);
    this.logger.initialize();
    this.deviceLocale = new DeviceLocale(this);
    this.deviceLocale.initialize();
  }

  /** Fails unless the logger has been created and initialized. */
  public static void requireLogger(LoggingComponent logger) {
    if (logger == null) {
      throw new IllegalStateException("Component not created");
    }
    logger.checkInitialized();
  }
}

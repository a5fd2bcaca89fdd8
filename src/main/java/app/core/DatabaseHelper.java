/*
 * Gives the measurement helpers their component context and clock.
 */
package app.core;

import time.Clock;
import time.DefaultClock;

public final class DatabaseHelper {
  public final ComponentContext context;
  public final Clock clock = new DefaultClock();

  public DatabaseHelper(ComponentContext context) {
    this.context = context;
  }

  public Clock getClock() {
    return clock;
  }
}

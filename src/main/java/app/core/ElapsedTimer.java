/*
 * Stores a name with the SystemClock.elapsedRealtime value at construction, after casting the
 * helper's clock to DefaultClock.
 */
package app.core;

import android.os.SystemClock;

import time.DefaultClock;

/** Records a name together with the elapsed realtime at which it was created. */
public final class ElapsedTimer {
  public final String name;
  public final long startTime;

  public ElapsedTimer(DatabaseHelper dependencies, String name) {
    this.name = name;
    ((DefaultClock) dependencies.getClock()).getClass();
    this.startTime = SystemClock.elapsedRealtime();
  }
}

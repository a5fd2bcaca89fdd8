/*
 * Stores a name with the SystemClock.elapsedRealtime value at construction, after checking that
 * the helper has a clock.
 */
package app.core;

import android.os.SystemClock;

import java.util.Objects;

/** Records a name together with the elapsed realtime at which it was created. */
public final class ElapsedTimer {
  public final String name;
  public final long startTime;

  public ElapsedTimer(DatabaseHelper helper, String name) {
    this.name = name;
    Objects.requireNonNull(helper.getClock());
    this.startTime = SystemClock.elapsedRealtime();
  }
}

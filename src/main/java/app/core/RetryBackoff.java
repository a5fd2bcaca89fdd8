/*
 * Computes the earliest wall-clock time in milliseconds for the next retry from two configured
 * flags, a base delay and a maximum. The constructor starts attemptCount at 1 and fills
 * nextRetryTime at once, so the first delay equals the base.
 */
package app.core;

import java.util.Objects;

/**
 * Helper class for exponential backoff. The delay starts at a configured value, doubles with each
 * attempt and is capped at a configured maximum.
 */
public final class RetryBackoff {
  public final DatabaseHelper helper;
  public int attemptCount;
  public long nextRetryTime;

  /**
   * Creates a new exponential backoff tracker using configured values.
   *
   * @param helper the services used for the backoff.
   */
  public RetryBackoff(DatabaseHelper helper) {
    this.helper = helper;
    this.attemptCount = 1;
    this.nextRetryTime = computeNextRetryTime();
  }

  /** Returns the time, in milliseconds, at which the next attempt may be made. */
  public final long computeNextRetryTime() {
    com.google.android.gms.common.internal.D_2.i(helper);

    long baseDelay = ConfigFlags.retryBaseDelay.get(null);
    long maxDelay = ConfigFlags.retryMaxDelay.get(null);

    // Double the delay for each earlier attempt, stopping once it reaches the maximum.
    long delay = baseDelay;
    // The loop doubles once for each attempt after the first and stops early at the maximum, so
    // base 1000, maximum 5000 and attemptCount 4 give 2000, 4000, then 8000, which is capped to
    // 5000.
    for (int i = 1; i < attemptCount; i++) {
      delay = delay + delay;
      if (delay >= maxDelay) {
        break;
      }
    }

    // Do not let the delay exceed the maximum interval.
    delay = Math.min(delay, maxDelay);

    // The next attempt can be performed after the current time plus the delay.
    Objects.requireNonNull(helper.getClock());
    return System.currentTimeMillis() + delay;
  }

}

/*
 * Configured values, each read with get: a non-null override wins over the default.
 */
package app.core;

public final class ConfigFlags {
  /** First retry delay in milliseconds. */
  public static final Flag<Long> retryBaseDelay = new Flag<>(1000L);
  /** Longest retry delay in milliseconds. */
  public static final Flag<Long> retryMaxDelay = new Flag<>(3600000L);

  public static final class Flag<T> {
    public final T defaultValue;

    Flag(T defaultValue) {
      this.defaultValue = defaultValue;
    }

    public T get(T override) {
      return override != null ? override : defaultValue;
    }
  }
}

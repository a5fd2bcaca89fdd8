/*
 * The system clock; its callers read System.currentTimeMillis and SystemClock directly.
 */
package time;

public final class DefaultClock implements Clock {}

/*
 * A source of time for the measurement helpers.
 */
package time;

public interface Clock {}

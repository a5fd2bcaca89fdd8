/*
 * Gives tasks their component context and the counter, shared by every task, that numbers them in
 * creation order.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLong;

public final class DataStore {
  public static final AtomicLong counter = new AtomicLong(Long.MIN_VALUE);

  public final ComponentContext context;

  public DataStore(ComponentContext context) {
    this.context = context;
  }
}

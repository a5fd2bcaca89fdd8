/*
 * Posts a runnable to the main looper after a delay and keeps at most one pending post per
 * instance. schedule cancels first, then stores the wall-clock time in lastScheduledTime and posts
 * the runnable built from this post and its services. cancel clears that time and removes the
 * runnable. All instances share one static handler, created on the first schedule or cancel.
 */
package app.core;

import android.os.Handler;

import com.google.android.gms.internal.firebase_auth_api.I2_2;
import com.google.android.gms.internal.firebase_auth_api.V_2;

import time.DefaultClock;

/**
 * Runs a task through a handler on the main looper after a delay and allows pending runs to be
 * cancelled before they happen.
 */
public abstract class DelayedPost {

  /**
   * The Handler that executes on the application's main thread. It is created lazily under a
   * class level lock.
   */
  public static volatile I2_2 mainHandler;

  /** Application services. */
  public final AppServices appServices;

  /** The runnable posted to the handler. */
  public final V_2 runnable;

  /** If non-zero, this is the time, in milliseconds, that this post was last scheduled. */
  public volatile long lastScheduledTime;

  /** Constructs a delayed post context. */
  public DelayedPost(AppServices appServices) {
    com.google.android.gms.common.internal.D_2.i(appServices);
    this.appServices = appServices;
    runnable = new V_2(this, appServices);
  }

  /** Implemented by subclasses with the work of this post. */
  public abstract void execute();

  /** Schedules the task, replacing any existing schedule. Negative delays are ignored. */
  public final void schedule(long timeout) {
    // Cancelling first makes a reschedule replace the pending run instead of adding a second one,
    // and a negative timeout then only cancels.
    cancel();

    // Schedule the new work. If Handler#postDelayed fails, the failure is only logged.
    if (timeout >= 0) {
      ((DefaultClock) appServices.getClock()).getClass();
      lastScheduledTime = System.currentTimeMillis();
      // A false result from postDelayed is only logged, so lastScheduledTime stays set although
      // nothing is pending.
      if (!getHandler().postDelayed(runnable, timeout)) {
        appServices.getLogger().error.log(timeout, "Failed to schedule delayed post. time");
      }
    }
  }

  /** Cancels any pending runnable work on the handler. */
  public final void cancel() {
    lastScheduledTime = 0;
    getHandler().removeCallbacks(runnable);
  }

  /** Returns the shared Handler on the application's main looper, creating it if needed. */
  public final Handler getHandler() {
    // The volatile read skips the lock once the handler exists, and the second check under the
    // class lock stops two first callers from each creating one.
    if (mainHandler != null) {
      return mainHandler;
    }
    synchronized (DelayedPost.class) {
      if (mainHandler == null) {
        mainHandler = new I2_2(appServices.getContext().getMainLooper(), 2);
      }
      return mainHandler;
    }
  }
}

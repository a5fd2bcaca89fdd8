package app.core;

import android.content.Context;

import com.google.firebase.crashlytics.internal.common.t_2;

import time.Clock;

/** Provides a way to retrieve shared application services. */
public interface AppServices {

  /** Returns the clock for measuring time. */
  Clock getClock();

  /** Returns a {@link Context} that can be used to retrieve application resources. */
  Context getContext();

  /** Returns the logger to use. */
  Logger2 getLogger();

  /** Returns the data store to use. */
  DataStore getDataStore();

  /** Returns the crash reporter to use. */
  t_2 getCrashReporter();
}

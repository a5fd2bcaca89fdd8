/*
 * Applies an activity resume (kind 0) or pause (any other kind) at a given timestamp to an
 * ActivityTracker. On resume it may cancel the idle timer and reset the activity times, depending
 * on the session flag, config and background state. It then cancels any pending pause task, clears
 * the session state and background flag, and, when enabled, records the current time. On pause it
 * schedules a PauseTask 2000 ms later and cancels the idle timer when lifecycle timing is on.
 */
package app.core;

import android.os.SystemClock;

import com.google.android.gms.internal.games_v2.n_2;
import com.google.firebase.crashlytics.c_2;
import timing.ActivityTimes;

import java.util.Objects;

public final class LifecycleRunnable implements Runnable
{
    public final int kind; //0 = activity resumed, otherwise activity paused
    public final long timestamp;
    public final ActivityTracker tracker;


    public LifecycleRunnable(ActivityTracker tracker, long timestamp, int kind)
    {
        this.kind = kind;

        // Both branches store the same values; only run() treats the kinds differently.
        switch (kind)
        {
            case 0:
            {
                this.timestamp = timestamp;
                Objects.requireNonNull(tracker);
                this.tracker = tracker;

                break;
            }
            default:
            {
                this.timestamp = timestamp;
                Objects.requireNonNull(tracker);
                this.tracker = tracker;

                break;
            }
        }
    }


    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 0:
            {
                ActivityTracker tracker = this.tracker;
                // The thread and readiness checks come before any tracker state is read.
                tracker.ensureThread();
                tracker.ensureReady();
                ComponentContext componentContext = (ComponentContext) tracker.context;
                ComponentContext.requireLogger(componentContext.logger);
                componentContext.logger.info.logValue(this.timestamp, "Activity resumed, time");
                ConfigFlag sessionFlag = MeasurementFlags.sessionFlag;

                // With the session flag, times reset when lifecycle timing is on or the tracker is
                // in the background. Without it, times reset when lifecycle timing is on or the
                // session state is true. For example, flag on, timing off and inBackground true
                // gives a reset.
                if (componentContext.appConfig.isFlagEnabled(null, sessionFlag))
                {
                    if (componentContext.appConfig.isLifecycleTimingEnabled() || tracker.inBackground)
                    {
                        ActivityTracker activityTracker = (ActivityTracker) tracker.times.owner;
                        activityTracker.ensureThread();
                        IdleTimer idleTimer = (IdleTimer) tracker.times.timer;
                        idleTimer.cancel();
                        ActivityTimes activityTimes = tracker.times;
                        // lastResume and lastPause both take the resume timestamp, so the measured
                        // interval restarts from zero.
                        activityTimes.lastResume = this.timestamp;
                        activityTimes.lastPause = this.timestamp;
                    }
                }
                else
                {
                    boolean resetTimes = componentContext.appConfig.isLifecycleTimingEnabled();

                    if (!resetTimes)
                    {
                        ComponentContext.requireSessionHandler(componentContext.sessionHandler);
                        // The session state is read here before it is cleared below; reversing the
                        // order would make this check always false.
                        resetTimes = componentContext.sessionHandler.state.get();
                    }

                    if (resetTimes)
                    {
                        ActivityTracker activityTracker = (ActivityTracker) tracker.times.owner;
                        activityTracker.ensureThread();
                        IdleTimer idleTimer = (IdleTimer) tracker.times.timer;
                        idleTimer.cancel();
                        ActivityTimes activityTimes = tracker.times;
                        activityTimes.lastResume = this.timestamp;
                        activityTimes.lastPause = this.timestamp;
                    }
                }

                c_2 dispatcher = tracker.dispatcher;
                ActivityTracker dispatcherOwner = (ActivityTracker) dispatcher.c;
                dispatcherOwner.ensureThread();
                PauseTask pauseTask = (PauseTask) dispatcher.b;

                // Removes the PauseTask the pause branch posted, so a resume within 2000 ms
                // cancels it.
                if (pauseTask != null)
                {
                    dispatcherOwner.handler.removeCallbacks(pauseTask);
                }

                ComponentContext ownerContext = (ComponentContext) dispatcherOwner.context;
                ComponentContext.requireSessionHandler(ownerContext.sessionHandler);
                // The session state and background flag are cleared only after the reset decision
                // above has used them.
                ownerContext.sessionHandler.state.set(false);
                dispatcherOwner.ensureThread();
                dispatcherOwner.inBackground = false;

                n_2 recorder = tracker.recorder;
                ActivityTracker recorderOwner = (ActivityTracker) recorder.b;
                recorderOwner.ensureThread();
                ComponentContext recorderContext = (ComponentContext) recorderOwner.context;

                // The recorder runs only when the context is enabled.
                if (recorderContext.isEnabled())
                {
                    recorderContext.clock.getClass();

                    long currentTimeMillis = System.currentTimeMillis();
                    long elapsedRealtime;
                    ConfigFlag idleFlag = MeasurementFlags.idleFlag;

                    if (recorderContext.appConfig.isFlagEnabled(null, idleFlag))
                    {
                        recorderContext.clock.getClass();
                        elapsedRealtime = SystemClock.elapsedRealtime();
                    }
                    else
                    {
                        // Without the idle flag, 0 is passed in place of elapsed realtime.
                        elapsedRealtime = 0L;
                    }

                    // The wall-clock time and the elapsed realtime, or 0, are passed to the
                    // recorder together.
                    recorder.A(currentTimeMillis, elapsedRealtime);
                }

                break;
            }
            default:
            {
                ActivityTracker tracker = this.tracker;
                tracker.ensureThread();
                tracker.ensureReady();
                ComponentContext componentContext = (ComponentContext) tracker.context;
                ComponentContext.requireLogger(componentContext.logger);
                componentContext.logger.info.logValue(this.timestamp, "Activity paused, time");
                c_2 dispatcher = tracker.dispatcher;
                ActivityTracker dispatcherOwner = (ActivityTracker) dispatcher.c;
                ((ComponentContext) dispatcherOwner.context).clock.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // The task holds the current wall time and the pause timestamp. It is stored in
                // dispatcher.b so that a later resume can remove it.
                PauseTask pausedTask = new PauseTask(dispatcher, currentTimeMillis, this.timestamp);
                dispatcher.b = pausedTask;
                // The 2000 ms delay is the window in which a resume cancels this pause.
                dispatcherOwner.handler.postDelayed(pausedTask, 2000L);

                // The idle timer is cancelled on pause only when lifecycle timing is enabled.
                if (componentContext.appConfig.isLifecycleTimingEnabled())
                {
                    IdleTimer idleTimer = (IdleTimer) tracker.times.timer;
                    idleTimer.cancel();
                }

                break;
            }
        }
    }
}

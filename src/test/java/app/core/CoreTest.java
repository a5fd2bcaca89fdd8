/*
 * Exercises app.core under Robolectric: PriorityTask ordering and failure logging, RetryBackoff
 * delays, DeviceLocale output and its guard, MeasurementRecord checks and PlayStoreCompatCheck's
 * version threshold. Each test instance builds a ComponentContext with an initialized logger, and
 * logged searches ShadowLog under the CafeMerge tag.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.util.Log;

import java.util.Locale;
import java.util.PriorityQueue;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
  private final ComponentContext components = new ComponentContext(RuntimeEnvironment.getApplication());

  private static boolean logged(int priority, String message) {
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CafeMerge")) {
      if (item.type == priority && item.msg.equals(message)) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void priorityTasksRunBackgroundFirstThenInCreationOrderAndLogFailures() throws Exception {
    DataStore store = new DataStore(components);
    PriorityTask first = new PriorityTask(store, () -> { }, false, "first");
    PriorityTask second = new PriorityTask(store, () -> { }, false, "second");
    PriorityTask background = new PriorityTask(store, () -> { }, true, "background");
    // Added out of order, the tasks still come back with the background task first though it was
    // created last, then first before second in the creation order that DataStore's shared counter
    // gives.
    PriorityQueue<PriorityTask> queue = new PriorityQueue<>();
    queue.add(second);
    queue.add(background);
    queue.add(first);
    assertSame(background, queue.poll());
    assertSame(first, queue.poll());
    assertSame(second, queue.poll());

    PriorityTask failing = new PriorityTask(store, () -> {
      throw new IllegalStateException("broken");
    }, false, "upload");
    // run does not throw; get rethrows the failure wrapped in ExecutionException, and the log line
    // is the task name, a colon and the exception's toString.
    failing.run();
    ExecutionException thrown = assertThrows(ExecutionException.class, failing::get);
    assertTrue(thrown.getCause() instanceof IllegalStateException);
    assertTrue(logged(Log.ERROR, "upload: java.lang.IllegalStateException: broken"));
  }

  @Test
  public void retryDelayStartsAtTheBaseAndDoublesUpToTheMaximum() {
    long before = System.currentTimeMillis();
    RetryBackoff backoff = new RetryBackoff(new DatabaseHelper(components));
    // The time is read before construction because the constructor already sets the first retry
    // time, 1000 ms ahead.
    assertDelay(1000, backoff.nextRetryTime - before);
    backoff.attemptCount = 3;
    before = System.currentTimeMillis();
    // Three attempts give 4000 ms, the 1000 ms base doubled twice; at 40 attempts the doubling
    // would pass 3600000 and is capped there.
    assertDelay(4000, backoff.computeNextRetryTime() - before);
    backoff.attemptCount = 40;
    before = System.currentTimeMillis();
    assertDelay(3600000, backoff.computeNextRetryTime() - before);
  }

  private static void assertDelay(long expected, long delay) {
    // Allows one second of slack for the clock moving between the two reads.
    assertTrue("delay " + delay, delay >= expected && delay < expected + 1000);
  }

  @Test
  public void deviceLocaleGivesLowerCaseLocaleAndUtcOffset() {
    Locale locale = Locale.getDefault();
    TimeZone zone = TimeZone.getDefault();
    try {
      // The defaults are restored in finally so other tests keep the JVM's locale and zone; a
      // fresh ComponentContext is built after the change.
      Locale.setDefault(Locale.CANADA_FRENCH);
      TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
      DeviceLocale deviceLocale = new ComponentContext(RuntimeEnvironment.getApplication()).deviceLocale;
      // fr_CA comes back as the lower-case tag fr-ca, and GMT+02:00 as 120 minutes.
      assertEquals("fr-ca", deviceLocale.getLocale());
      assertEquals(120, deviceLocale.getOffsetMinutes());
    } finally {
      Locale.setDefault(locale);
      TimeZone.setDefault(zone);
    }
    // A DeviceLocale that was built but never initialized rejects getLocale.
    assertThrows(IllegalStateException.class, () -> new DeviceLocale(components).getLocale());
  }

  @Test
  public void measurementRecordRejectsEmptyAppIdAndNegativeTimes() {
    MeasurementRecord record = new MeasurementRecord("app", "event", 1, 2, 3, 4, 5, null, null, null, null);
    assertEquals(9, record.withLastEventTime(9).lastEventTime);
    // An empty app id and a negative fourth argument each throw IllegalArgumentException.
    assertThrows(IllegalArgumentException.class,
        () -> new MeasurementRecord("", "event", 1, 2, 3, 4, 5, null, null, null, null));
    assertThrows(IllegalArgumentException.class,
        () -> new MeasurementRecord("app", "event", 1, -2, 3, 4, 5, null, null, null, null));
  }

  @Test
  public void playStoreCheckNeedsVersion80837300() {
    PlayStoreCompatCheck check = new PlayStoreCompatCheck(new DatabaseHelper(components));
    // With no store package installed the lookup fails, the check is false and the exception is
    // logged at info level.
    assertFalse(check.isCompatible());
    assertTrue(logged(Log.INFO, "Failed to retrieve Play Store version for Install Referrer: "
        + "android.content.pm.PackageManager$NameNotFoundException: com.android.vending"));

    PackageInfo store = new PackageInfo();
    store.packageName = "com.android.vending";
    store.versionCode = 80837299;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
    // 80837299 fails and 80837300 passes, so the bound is inclusive; installing the same
    // PackageInfo again replaces its version.
    assertFalse(check.isCompatible());
    store.versionCode = 80837300;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
    assertTrue(check.isCompatible());
  }
}

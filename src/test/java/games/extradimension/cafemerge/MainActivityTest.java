/*
 * Starts MainActivity under Robolectric, reads the TextView it set as content, and checks that the
 * default handler it installed logs an uncaught exception at error level under the CafeMerge tag.
 */
package games.extradimension.cafemerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.core.UncaughtExceptionLogger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void startShowsLocaleAndLogsUncaughtExceptions() {
    // The locale is fixed to US so the text begins with en-us; the offset depends on the zone and
    // is not checked.
    Locale.setDefault(Locale.US);
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    TextView text = (TextView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    System.out.println("MainActivity shows: " + text.getText());
    assertTrue(text.getText().toString().startsWith("Locale en-us, UTC offset "));

    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    // Cleared so the handler outlives this test no longer; called directly, it logs the thread
    // name, a colon and the exception.
    Thread.setDefaultUncaughtExceptionHandler(null);
    assertTrue(handler instanceof UncaughtExceptionLogger);
    handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
    ShadowLog.LogItem item = ShadowLog.getLogsForTag("CafeMerge").get(0);
    assertEquals(Log.ERROR, item.type);
    assertEquals(Thread.currentThread().getName() + ": java.lang.IllegalStateException: boom", item.msg);
  }
}

/*
 * The launcher: builds the app.core components, logs uncaught exceptions through them and shows
 * the device locale and UTC offset.
 */
package games.extradimension.cafemerge;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.core.ComponentContext;
import app.core.DataStore;
import app.core.UncaughtExceptionLogger;

public class MainActivity extends Activity {
  public ComponentContext components;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    components = new ComponentContext(getApplicationContext());
    Thread.setDefaultUncaughtExceptionHandler(
        new UncaughtExceptionLogger(new DataStore(components), Thread.currentThread().getName()));
    TextView text = new TextView(this);
    text.setText(
        "Locale " + components.deviceLocale.getLocale()
            + ", UTC offset " + components.deviceLocale.getOffsetMinutes() + " min");
    setContentView(text);
  }
}

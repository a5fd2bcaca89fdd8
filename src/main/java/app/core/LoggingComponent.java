/*
 * The components' logger: error, warning and info levels, each writing to android.util.Log under
 * getTag().
 */
package app.core;

import android.util.Log;

public final class LoggingComponent extends Component {
  public final Level error = new Level(Log.ERROR);
  public final Level warning = new Level(Log.WARN);
  public final Level info = new Level(Log.INFO);

  public LoggingComponent(ComponentContext context) {
    super(context);
  }

  public String getTag() {
    return "CafeMerge";
  }

  @Override
  public boolean onInitialize() {
    return false;
  }

  /** One log level: log writes the message, logValue the message followed by a value. */
  public final class Level {
    public final int priority;

    Level(int priority) {
      this.priority = priority;
    }

    public void log(String message) {
      Log.println(priority, getTag(), message);
    }

    public void logValue(Object value, String message) {
      Log.println(priority, getTag(), message + ": " + value);
    }
  }
}

/*
 * Reads the default calendar and locale once during initialization and caches the device's UTC
 * offset in minutes and a lower-case language-country string. Both getters call checkInitialized
 * before returning the cached value.
 */
package app.core;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Component holding the device's UTC offset and locale. */
public final class DeviceLocale extends Component {
  public long offsetMinutes;
  public String locale;

  public DeviceLocale(ComponentContext componentContext) {
    super(componentContext);
  }

  /** Retrieves the locale as a lower-case "language-country" string. */
  public final String getLocale() {
    checkInitialized();
    return locale;
  }

  /** Retrieves the device's offset from UTC in minutes. */
  public final long getOffsetMinutes() {
    checkInitialized();
    return offsetMinutes;
  }

  @Override
  public final boolean onInitialize() {
    // Collect local timezone offset.
    Calendar calendar = Calendar.getInstance();
    // The zone and daylight offsets are added in milliseconds and then truncated to minutes, so
    // 3600000 plus 3600000 gives 120.
    offsetMinutes =
        TimeUnit.MINUTES.convert(
            calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET),
            TimeUnit.MILLISECONDS);

    // Collect locale information as a lower-case language and country pair.
    Locale locale = Locale.getDefault();
    String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
    String country = locale.getCountry().toLowerCase(Locale.ENGLISH);
    // Language "en" and country "US" give "en-us", and an empty country leaves "en-".
    this.locale = language + "-" + country;
    return false;
  }
}

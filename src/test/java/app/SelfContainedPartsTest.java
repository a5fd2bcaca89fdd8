/*
 * Checks standalone pieces under Robolectric: the two regex match functions and their errors,
 * rebuilding a Timestamp from a Parcel, MediaConfig equality, hash and text, and the message of
 * ReflectionNotFoundError 3. The match helper turns each EvalResult into a plain Java value so
 * that assertions compare strings and lists.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import app.error.ReflectionNotFoundError;
import app.regex.EvalError;
import app.regex.EvalResult;
import app.regex.RegexMatchFunction;

import com.google.firebase.NanosecondsProperty;
import com.google.firebase.SecondsProperty;
import com.google.firebase.Timestamp;
import com.google.firebase.TimestampCreator;
import com.google.firestore.v1.Value;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelfContainedPartsTest {
  /**
   * Returns the EvalError and NULL singletons as they are so tests can check identity, turns an
   * array value into a list of its strings, and turns anything else into its single string.
   */
  private static Object match(RegexMatchFunction function, String value, String pattern) {
    EvalResult result = (EvalResult) function.invoke(value, pattern);
    if (result == EvalError.INSTANCE || result == EvalResult.NULL) {
      return result;
    }
    if (!result.value.hasArrayValue()) {
      return result.value.getStringValue();
    }
    List<String> values = new ArrayList<>();
    for (Value item : result.value.getArrayValue().getValuesList()) {
      values.add(item.getStringValue());
    }
    return values;
  }

  @Test
  public void regexMatchesFirstOrAllUsingGroupOne() {
    assertEquals("1", match(RegexMatchFunction.FIRST_MATCH, "a1b22", "\\d+"));
    assertEquals(List.of("1", "22"), match(RegexMatchFunction.ALL_MATCHES, "a1b22", "\\d+"));
    assertEquals("x", match(RegexMatchFunction.FIRST_MATCH, "x9 y8", "([a-z])\\d"));
    assertEquals(List.of("x", "y"), match(RegexMatchFunction.ALL_MATCHES, "x9 y8", "([a-z])\\d"));
    // x* matches the empty string at offsets 0, 1 and 2 of "ab", so all-matches yields three empty
    // strings.
    assertEquals(List.of("", "", ""), match(RegexMatchFunction.ALL_MATCHES, "ab", "x*"));
    // No match gives NULL for the first match but an empty list for all matches.
    assertSame(EvalResult.NULL, match(RegexMatchFunction.FIRST_MATCH, "abc", "\\d"));
    assertEquals(List.of(), match(RegexMatchFunction.ALL_MATCHES, "abc", "\\d"));
  }

  @Test
  public void regexErrorsForBadPatternsAndTwoGroups() {
    for (RegexMatchFunction function : new RegexMatchFunction[] {RegexMatchFunction.FIRST_MATCH, RegexMatchFunction.ALL_MATCHES}) {
      assertSame(EvalError.INSTANCE, match(function, "abc", "("));
      // A pattern with two groups yields EvalError just as one that fails to compile does, while a
      // single group picks what is returned, as with x and y above.
      assertSame(EvalError.INSTANCE, match(function, "ab", "(a)(b)"));
    }
  }

  @Test
  public void timestampSurvivesAParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeLong(1700000000L);
    parcel.writeInt(123456789);
    // Rewinds so the creator reads the seconds long and then the nanoseconds int in the order they
    // were written.
    parcel.setDataPosition(0);
    Timestamp timestamp = new TimestampCreator().createFromParcel(parcel);
    parcel.recycle();
    assertEquals(1700000000L, SecondsProperty.SECONDS.get(timestamp));
    assertEquals(123456789, NanosecondsProperty.NANOSECONDS.get(timestamp));
  }

  @Test
  public void mediaConfigEqualityAndText() {
    MediaConfig config = new MediaConfig(4096, true, 2.5);
    assertEquals(config, new MediaConfig(4096, true, 2.5));
    assertEquals(config.hashCode(), new MediaConfig(4096, true, 2.5).hashCode());
    assertNotEquals(config, new MediaConfig(4096, false, 2.5));
    // Equality tells 0.0 from -0.0, as Double.equals does, though == would call them equal.
    assertNotEquals(new MediaConfig(1, true, 0.0), new MediaConfig(1, true, -0.0));
    // The text also shows mediaCacheDiskCleanUpLimit, which the constructor does not take.
    assertEquals("MediaConfig(chunkSize=4096, isStreamingEnabled=true, minStreamingPlayableDurationOnTimeoutSecs=2.5, "
        + "mediaCacheDiskCleanUpLimit=209715200)", config.toString());
  }

  @Test
  public void reflectionErrorKind3IsNotImplemented() {
    assertEquals("An operation is not implemented.", new ReflectionNotFoundError(3).getMessage());
  }
}

/*
 * Checks ClickDispatcher per kind, and the layout and scroll adapters, by firing real View clicks
 * and ViewTreeObserver dispatches under Robolectric. The player tests put a PlayerControlView in a
 * started activity with its popup already showing, so each click is judged by whether the popup
 * closes and what it changed.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.A_2;
import androidx.compose.ui.platform.AndroidComposeView;

import com.facebook.internal.Z_2;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.moloco.sdk.internal.O_2;
import com.vungle.ads.internal.ui.view.d_2;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import z4.PlayerControlView;
import z4.i_2;
import z4.o_2;

@RunWith(RobolectricTestRunner.class)
public class ViewHandlersTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /** A control view shown in a running activity, with its settings popup open. */
  private static PlayerControlView shownControlView() {
    // The popup is anchored to the decor view of a set-up activity so that showAtLocation can show
    // it.
    Activity activity = Robolectric.setupActivity(Activity.class);
    PlayerControlView controlView = new PlayerControlView(activity);
    activity.setContentView(controlView);
    controlView.k.setContentView(new View(activity));
    controlView.k.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
    assertTrue(controlView.k.isShowing());
    return controlView;
  }

  /**
   * Goes through performClick so the dispatcher runs as the framework would call it, with a fresh
   * view each time.
   */
  private void click(Object target, int kind) {
    View view = new View(context);
    view.setOnClickListener(new ClickDispatcher(target, kind));
    view.performClick();
  }

  @Test
  public void clickKind3CancelsTheDialog() {
    Z_2 dialog = new Z_2(context);
    dialog.show();
    click(dialog, 3);
    assertFalse(dialog.isShowing());
  }

  @Test
  public void clickKinds18And19RunTheirCallbacks() {
    AtomicInteger runs = new AtomicInteger();
    click(new A_2(runs::incrementAndGet), 18);
    // A null target for kind 18 is tolerated: 11 is one run of the first callback plus 10 from the
    // second, so the null click ran nothing.
    click(null, 18);
    click(new O_2(() -> {
      runs.addAndGet(10);
      return Unit.INSTANCE;
    }), 19);
    assertEquals(11, runs.get());
  }

  @Test
  public void clickKind28ResetsTheTextTrackAndClosesThePopup() {
    PlayerControlView controlView = shownControlView();
    click(new i_2(controlView), 28);
    // With no player set the click leaves the popup open and the text at index 1 unset.
    assertTrue("no player: the popup stays", controlView.k.isShowing());
    assertNull(controlView.f.j[1]);

    Player player = new Player();
    TrackSelectionParameters.Builder builder = new TrackSelectionParameters.Builder();
    // Types 1 and 2 are overridden and type 1 disabled; the click should clear type 1 from both
    // sets, keep type 2, label index 1 Auto and close the popup.
    builder.overriddenTypes.add(1);
    builder.overriddenTypes.add(2);
    builder.disabledTypes.add(1);
    player.setTrackSelectionParameters(builder.a());
    controlView.h0 = player;
    click(new i_2(controlView), 28);
    assertFalse(player.getTrackSelectionParameters().overriddenTypes.contains(1));
    assertTrue(player.getTrackSelectionParameters().overriddenTypes.contains(2));
    assertTrue(player.getTrackSelectionParameters().disabledTypes.isEmpty());
    assertEquals("Auto", controlView.f.j[1]);
    assertFalse(controlView.k.isShowing());
  }

  @Test
  public void defaultClickPicksByAdapterPosition() {
    PlayerControlView controlView = shownControlView();
    // Positions 0 and 1 each switch the shown adapter, leaving the popup open; position -1 keeps
    // the last adapter and closes the popup.
    click(new o_2(controlView, 0), 99);
    assertSame(controlView.g, controlView.shownAdapter);
    click(new o_2(controlView, 1), 99);
    assertSame(controlView.i, controlView.shownAdapter);
    assertTrue(controlView.k.isShowing());
    click(new o_2(controlView, -1), 99);
    assertSame(controlView.i, controlView.shownAdapter);
    assertFalse(controlView.k.isShowing());
  }

  @Test
  public void layoutAndScrollEventsReachKind0AndComposeTargets() {
    FrameLayout root = new FrameLayout(context);
    d_2 adView = new d_2(context);
    AndroidComposeView composeView = new AndroidComposeView(context);
    root.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListenerAdapter(adView, 0));
    root.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListenerAdapter(composeView, 1));
    root.getViewTreeObserver().addOnScrollChangedListener(new ScrollListenerAdapter(adView, 0));
    root.getViewTreeObserver().addOnScrollChangedListener(new ScrollListenerAdapter(composeView, 1));

    root.getViewTreeObserver().dispatchOnGlobalLayout();
    // The scroll dispatch is not public API, so it is called reflectively, twice.
    ReflectionHelpers.callInstanceMethod(root.getViewTreeObserver(), "dispatchOnScrollChanged");
    ReflectionHelpers.callInstanceMethod(root.getViewTreeObserver(), "dispatchOnScrollChanged");

    // adView counts its one layout pass and two scroll changes separately, while composeView
    // counts all three events as position updates.
    assertEquals(1, adView.layoutPasses);
    assertEquals(2, adView.scrollChanges);
    assertEquals(3, composeView.positionUpdates);
  }
}

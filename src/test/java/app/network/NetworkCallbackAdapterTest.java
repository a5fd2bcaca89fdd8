/*
 * Drives NetworkCallbackAdapter through ConnectivityManager callbacks under Robolectric and checks
 * what each adapter does to its target: the (shared, 3) adapter and the one-argument adapter over
 * holder keep and clear the last capabilities, the adapter over listener reports availability
 * subject to a static flag, and an unknown kind ignores every event.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.google.android.gms.internal.ads.FB;
import com.google.android.gms.internal.ads.U6_2;
import com.google.android.gms.internal.ads.Ww;
import com.google.android.gms.internal.ads.ba_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class NetworkCallbackAdapterTest {
  private final Network network = ShadowNetwork.newInstance(1);

  /** Registers the adapters with the ConnectivityManager and returns the callbacks it holds. */
  private Iterable<ConnectivityManager.NetworkCallback> register(NetworkCallbackAdapter... adapters) {
    ConnectivityManager manager =
        (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    for (NetworkCallbackAdapter adapter : adapters) {
      manager.registerDefaultNetworkCallback(adapter);
    }
    return shadowOf(manager).getNetworkCallbacks();
  }

  @Test
  public void kinds3And7StoreCapabilitiesAndClearThemWhenLost() {
    U6_2 shared = new U6_2();
    FB holder = new FB();
    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
    Iterable<ConnectivityManager.NetworkCallback> callbacks =
        register(new NetworkCallbackAdapter(shared, 3), new NetworkCallbackAdapter(holder));
    for (ConnectivityManager.NetworkCallback callback : callbacks) {
      // Both targets keep the very capabilities object passed, checked by identity, and onLost
      // sets each field back to null.
      callback.onCapabilitiesChanged(network, capabilities);
    }
    assertSame(capabilities, shared.b);
    assertSame(capabilities, holder.c);
    for (ConnectivityManager.NetworkCallback callback : callbacks) {
      callback.onLost(network);
    }
    assertNull(shared.b);
    assertNull(holder.c);
  }

  @Test
  public void kind5ReportsOnlyWhileItsFlagIsOn() {
    Ww listener = new Ww();
    NetworkCallbackAdapter adapter = new NetworkCallbackAdapter(listener);
    adapter.onAvailable(network);
    assertEquals(Boolean.TRUE, listener.available);
    // While the flag is off, onLost leaves the listener's last report as it was; finally turns the
    // flag back on for later tests.
    ba_2.C.value = false;
    try {
      adapter.onLost(network);
      assertEquals(Boolean.TRUE, listener.available);
    } finally {
      ba_2.C.value = true;
    }
    adapter.onLost(network);
    assertEquals(Boolean.FALSE, listener.available);
  }

  @Test
  public void eventsWithoutABranchFallToTheBaseClass() {
    // Kind 9 over a plain Object: each event must return without throwing, which is all this test
    // checks.
    NetworkCallbackAdapter adapter = new NetworkCallbackAdapter(new Object(), 9);
    adapter.onAvailable(network);
    adapter.onBlockedStatusChanged(network, true);
    adapter.onCapabilitiesChanged(network, ShadowNetworkCapabilities.newInstance());
    adapter.onLost(network);
  }
}

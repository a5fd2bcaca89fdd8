// Stand-in for WorkManager's network-state helper: its log tag and whether the active network is
// connected.
package R1;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class h_2 {
    public static final String a = "NetworkStateTracker";

    public static boolean a(ConnectivityManager connectivityManager) {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

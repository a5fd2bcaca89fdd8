// Stand-in for WorkManager's network-state tracker: it keeps the last state it was given.
package R1;

import android.net.ConnectivityManager;

public class g_2 {
    public final ConnectivityManager f;
    public Boolean state;

    public g_2(ConnectivityManager f) {
        this.f = f;
    }

    public void c(boolean state) {
        this.state = state;
    }
}

// Stand-in for an SDK class that NetworkCallbackAdapter kind 8 tells of each network's state.
package h3;

import android.net.Network;

public class a_2 {
    public Network network;
    public Boolean available;

    public static void n(a_2 target, Network network, boolean available) {
        target.network = network;
        target.available = available;
    }
}

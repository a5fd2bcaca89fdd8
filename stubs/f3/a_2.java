// Stand-in for an SDK class told by NetworkCallbackAdapter kind 0 whether a network is there.
package f3;

public class a_2 {
    public Boolean connected;

    public void H(boolean connected) {
        this.connected = connected;
    }
}

// Stand-in for an SDK class whose monitor NetworkCallbackAdapter kind 1 wakes.
package H8;

public class a_2 {
    public final ConnectionMonitor d = new ConnectionMonitor();
}

// Stand-in for the monitor of H8.a_2: v() counts the wake-ups.
package H8;

public class ConnectionMonitor {
    public int wakeUps;

    public void v() {
        wakeUps++;
    }
}

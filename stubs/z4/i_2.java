// Stand-in for an ExoPlayer settings row, the target of ClickDispatcher kind 28.
package z4;

public class i_2 {
    public final PlayerControlView k;

    public i_2(PlayerControlView k) {
        this.k = k;
    }
}

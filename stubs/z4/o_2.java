// Stand-in for an ExoPlayer settings view holder, the target of ClickDispatcher's default kind.
package z4;

public class o_2 {
    public final PlayerControlView f;
    private final int adapterPosition;

    public o_2(PlayerControlView f, int adapterPosition) {
        this.f = f;
        this.adapterPosition = adapterPosition;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }
}

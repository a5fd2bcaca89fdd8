// Stand-in for an ExoPlayer class that ClickDispatcher kind 27 hands its target to.
package z4;

public class w_2 {
    public static void a(w_2 target) {}
}

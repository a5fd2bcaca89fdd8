// Stand-in for an androidx.activity callback, the target type of ClickDispatcher kind 18.
package androidx.activity;

public class A_2 {
    public final Runnable action;

    public A_2(Runnable action) {
        this.action = action;
    }

    public void invoke() {
        action.run();
    }
}

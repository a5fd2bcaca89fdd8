// Stand-in for ExoPlayer's player control view: its player, settings texts, settings popup and
// the adapters it shows there.
package z4;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.google.android.exoplayer2.Player;

public class PlayerControlView extends FrameLayout {
    public Player h0;
    public final SettingsAdapter f = new SettingsAdapter();
    public final PopupWindow k;
    public final View z;
    public final Object g = new Object();
    public final Object i = new Object();
    /** The adapter that d last put into the popup. */
    public Object shownAdapter;

    public PlayerControlView(Context context) {
        super(context);
        k = new PopupWindow(context);
        z = this;
    }

    public void d(Object adapter, View anchor) {
        shownAdapter = adapter;
    }
}

// Stand-in for Compose's host view: the compose runtime is not rebuilt, w() only counts the
// position updates that layout and scroll events ask for.
package androidx.compose.ui.platform;

import android.content.Context;
import android.widget.FrameLayout;

public class AndroidComposeView extends FrameLayout {
    public int positionUpdates;

    public AndroidComposeView(Context context) {
        super(context);
    }

    public void w() {
        positionUpdates++;
    }
}

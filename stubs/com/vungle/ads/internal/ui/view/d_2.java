// Stand-in for a Vungle ad view: the SDK is not rebuilt, a and b only count the layout and scroll
// events they are handed.
package com.vungle.ads.internal.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

public class d_2 extends FrameLayout {
    public int layoutPasses;
    public int scrollChanges;

    public d_2(Context context) {
        super(context);
    }

    public static void a(d_2 view) {
        view.layoutPasses++;
    }

    public static void b(d_2 view) {
        view.scrollChanges++;
    }
}

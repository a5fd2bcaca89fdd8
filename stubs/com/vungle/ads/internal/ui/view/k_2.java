// Stand-in for an ad SDK class that ClickDispatcher hands clicks to; the SDK's own handling is not rebuilt.
package com.vungle.ads.internal.ui.view;

import android.view.View;

public class k_2 {
    public static void a(com.vungle.ads.internal.n1_2 target, View view) {}
}

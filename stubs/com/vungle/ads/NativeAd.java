// Stand-in for an ad SDK class that ClickDispatcher hands clicks to; the SDK's own handling is not rebuilt.
package com.vungle.ads;

import android.view.View;

public class NativeAd {
    public static void a(NativeAd target, View view) {}
}

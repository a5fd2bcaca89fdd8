// Stand-in for an ad SDK class that ClickDispatcher hands clicks to; the SDK's own handling is not rebuilt.
package com.applovin.mediation.nativeAds;

import android.view.View;

public class MaxNativeAdView {
    public static void b(MaxNativeAd target, View view) {}
}

// Stand-in for an ad SDK class that ClickDispatcher hands clicks to; the SDK's own handling is not rebuilt.
package com.mbridge.msdk.config.dynamic.baseview.cusview;

import android.view.View;

public class MoreOfferContainerView {
    public static void c(MoreOfferContainerView target, View view) {}
}

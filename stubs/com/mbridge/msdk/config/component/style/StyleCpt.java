// Stand-in for an ad SDK class that ClickDispatcher hands clicks to; the SDK's own handling is not rebuilt.
package com.mbridge.msdk.config.component.style;

import android.view.View;

public class StyleCpt {
    public static void j(StyleCpt target, View view) {}
}

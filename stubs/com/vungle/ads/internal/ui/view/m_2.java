// Stand-in for an ad SDK class that ClickDispatcher hands clicks to; the SDK's own handling is not rebuilt.
package com.vungle.ads.internal.ui.view;

import android.view.View;

public class m_2 {
    public static void a(m_2 target, View view) {}
}

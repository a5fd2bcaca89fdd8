// Stand-in for the Facebook SDK's web dialog, which ClickDispatcher kind 3 cancels.
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;

public class Z_2 extends Dialog {
    public Z_2(Context context) {
        super(context);
    }
}

// Stand-in for a Google Mobile Ads internal class that NetworkCallbackAdapter reports to; the ads SDK is not rebuilt.
package com.google.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicBoolean;

public class Pg {
    public final AtomicBoolean p = new AtomicBoolean();
}

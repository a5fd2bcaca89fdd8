// Stand-in for a Google Mobile Ads internal class that NetworkCallbackAdapter reports to; the ads SDK is not rebuilt.
package com.google.android.gms.internal.ads;

import android.net.NetworkCapabilities;

public class U6_2 {
    public NetworkCapabilities b;
}

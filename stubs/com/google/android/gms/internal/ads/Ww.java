// Stand-in for a Google Mobile Ads internal class that NetworkCallbackAdapter reports to; the ads SDK is not rebuilt.
package com.google.android.gms.internal.ads;

public class Ww {
    public Boolean available;

    public void a(boolean available) {
        this.available = available;
    }
}

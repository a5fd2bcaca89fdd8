// Stand-in for a Google Mobile Ads internal class that NetworkCallbackAdapter reports to; the ads SDK is not rebuilt.
package com.google.android.gms.internal.ads;

public class dx {
    public Boolean available;

    public void b(boolean available) {
        this.available = available;
    }
}

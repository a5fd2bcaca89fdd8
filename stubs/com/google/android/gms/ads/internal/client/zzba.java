// Stand-in for the Google Mobile Ads flag store: a flag reads as its own value.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.U9_2;

public final class zzba {
    private static final zzba INSTANCE = new zzba();

    public static zzba zzc() {
        return INSTANCE;
    }

    public Object a(U9_2 flag) {
        return flag.value;
    }
}

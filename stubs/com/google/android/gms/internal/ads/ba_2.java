// Stand-in for the Google Mobile Ads flag list: the flag that gates network reports.
package com.google.android.gms.internal.ads;

public final class ba_2 {
    public static final U9_2 C = new U9_2(Boolean.TRUE);
}

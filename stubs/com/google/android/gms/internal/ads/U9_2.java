// Stand-in for a Google Mobile Ads flag: a value that the flag store reads.
package com.google.android.gms.internal.ads;

public class U9_2 {
    public Object value;

    public U9_2(Object value) {
        this.value = value;
    }
}

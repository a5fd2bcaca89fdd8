// Stand-in for the Google Play services precondition helper: only the checks the app calls.
package com.google.android.gms.common.internal;

public final class D_2 {
    private D_2() {}

    public static void b(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }

    public static String f(String string) {
        if (string == null || string.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return string;
    }

    public static <T> T i(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }
}

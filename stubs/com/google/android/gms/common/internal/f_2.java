// Stand-in for Google Play services (used by the Mobile Ads SDK): its argument checks.
package com.google.android.gms.common.internal;

public class f_2 {
    public static <T> T i(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}

// Stand-in for the Mobile Ads SDK: why an ad load failed (code 3: no ad was filled).
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

// Stand-in for the Mobile Ads SDK: an ad listener.
package com.google.android.gms.ads.c_2;

public abstract class a_2 {
    public abstract void a();
}

// Stand-in for the Mobile Ads SDK: the rewarded interstitial loader (its ad service and context).
package com.google.android.gms.internal.ads;

import android.content.Context;

import l7.yy;

public class y0_2 {
    public final yy a = new yy();
    public final Context b;

    public y0_2(Context context, String adUnitId) {
        this.b = context;
    }
}

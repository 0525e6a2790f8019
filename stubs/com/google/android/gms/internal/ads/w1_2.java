// Stand-in for the Mobile Ads SDK: an initialisation status with no adapters.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.Map;

import k6.a_2;
import k6.b_2;

public class w1_2 implements b_2 {
    public w1_2(z_2 mobileAds) {
    }

    @Override
    public Map<String, a_2> a() {
        return Collections.emptyMap();
    }
}

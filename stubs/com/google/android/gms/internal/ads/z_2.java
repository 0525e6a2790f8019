// Stand-in for the Mobile Ads SDK: its start-up settings manager (MobileAds' singleton), as MyApp
// calls it.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.ArrayList;

import k6.c_2;

public class z_2 {
    private static z_2 instance;

    /** Listeners waiting for the end of initialisation. */
    public final ArrayList<c_2> a = new ArrayList<>();
    /** Lock over the fields below. */
    public final Object b = new Object();
    /** Set by d(Context). */
    public MobileAdsSettingManager c;
    /** d: initialisation started; e: initialisation complete. */
    public boolean d, e;
    /** The request configuration. */
    public final Object f = new Object();
    public w1_2 g;

    public static synchronized z_2 a() {
        if (instance == null) {
            instance = new z_2();
        }
        return instance;
    }

    /** The SDK version. */
    public String b() {
        return "stand-in";
    }

    /** The initialisation status: the stand-in has no adapters. */
    public k6.b_2 c() {
        return new w1_2(this);
    }

    public void d(Context context) {
        if (c == null) {
            c = new MobileAdsSettingManager();
        }
    }
}

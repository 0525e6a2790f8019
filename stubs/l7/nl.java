// Stand-in for the Mobile Ads SDK: the initialisation callback; marks start-up complete and runs
// the waiting listeners.
package l7;

import com.google.android.gms.internal.ads.z_2;

import java.util.ArrayList;

import k6.c_2;

public class nl {
    private final z_2 mobileAds;

    public nl(z_2 mobileAds) {
        this.mobileAds = mobileAds;
    }

    public void a() {
        ArrayList<c_2> listeners;
        synchronized (mobileAds.b) {
            mobileAds.d = false;
            mobileAds.e = true;
            listeners = new ArrayList<>(mobileAds.a);
            mobileAds.a.clear();
        }
        for (c_2 listener : listeners) {
            listener.a(mobileAds.c());
        }
    }
}

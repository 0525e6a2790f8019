// Stand-in for the Mobile Ads SDK: the runnable that hands an initialisation listener the status
// (z_2.g).
package common;

import com.google.android.gms.internal.ads.z_2;

import k6.c_2;

public class Task implements Runnable {
    private final z_2 mobileAds;
    private final c_2 listener;

    public Task(z_2 mobileAds, c_2 listener) {
        this.mobileAds = mobileAds;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(mobileAds.g);
    }
}

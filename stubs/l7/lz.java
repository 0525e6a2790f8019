// Stand-in for the Mobile Ads SDK: passes a rewarded interstitial load's answer to the app's
// callback.
package l7;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.internal.ads.y0_2;

public class lz {
    public final AdLoadCallback<RewardedInterstitialAd> a;

    public lz(AdLoadCallback<RewardedInterstitialAd> callback, y0_2 loader) {
        this.a = callback;
    }
}

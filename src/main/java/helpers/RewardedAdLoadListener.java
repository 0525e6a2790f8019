/*
 * Receives the result of a rewarded interstitial load and writes it straight into the manager's
 * rewardedAd field: the ad on success and null on failure. A failed load therefore also drops any
 * ad already held there.
 */
package helpers;

import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/**
 * Keeps the loaded rewarded interstitial in its manager.
 */
public class RewardedAdLoadListener extends AdLoadCallback<RewardedInterstitialAd> {
    public final RewardedAdManager manager;

    public RewardedAdLoadListener(RewardedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd ad) {
        manager.rewardedAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        manager.rewardedAd = null;
        Log.d("RewardedAdManager", "Rewarded interstitial not loaded: " + error.getMessage());
    }
}

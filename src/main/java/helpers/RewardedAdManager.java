package helpers;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/**
 * Holds the rewarded interstitial that MyApp loads at start-up.
 */
public class RewardedAdManager {
    public static RewardedAdManager instance;
    /** The loaded ad, or null while none is ready. */
    public RewardedInterstitialAd rewardedAd;
}

// Stand-in for the Mobile Ads SDK: a rewarded interstitial ad (none is ever filled).
package com.google.android.gms.ads.rewardedinterstitial;

public abstract class RewardedInterstitialAd {
}

package helpers;

import android.content.Context;
import android.util.Log;

import com.app.nativex.statussaver.R;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Holds the app's interstitial ad: loads one, and keeps it until it is shown.
 */
public class AdManager {
    public static AdManager instance;
    /** The loaded interstitial, or null while none is ready. */
    public static o6.a_2 interstitialAd;
    /** Runs when a shown interstitial is closed. */
    public static Runnable dismissListener;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Runs once the ads SDK is initialised: loads the first interstitial. */
    public void init(Context context) {
        loadAd(context);
    }

    public void loadAd(Context context) {
        o6.a_2.load(context, context.getString(R.string.admob_interstitial_id), new AdRequest.Builder().build(),
                new AdLoadCallback<o6.a_2>() {
                    @Override
                    public void onAdLoaded(o6.a_2 ad) {
                        interstitialAd = ad;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                if (dismissListener != null) {
                                    dismissListener.run();
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        interstitialAd = null;
                        Log.d("AdManager", "Interstitial not loaded: " + error.getMessage());
                    }
                });
    }
}

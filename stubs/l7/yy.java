// Stand-in for the Mobile Ads SDK: the rewarded interstitial ad service. Every load answers that no
// ad was filled.
package l7;

import android.os.RemoteException;

import com.google.android.gms.ads.LoadAdError;

public class yy {
    public void S2(kl request, lz callback) throws RemoteException {
        callback.a.onAdFailedToLoad(new LoadAdError(3, "No fill."));
    }
}

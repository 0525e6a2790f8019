// Stand-in for the Mobile Ads SDK: turns an ad request into the one sent to the ad service.
package l7;

import android.content.Context;

public class oi {
    public static final oi a = new oi();

    public kl a(Context context, kl request) {
        return request;
    }
}

// Stand-in for the Mobile Ads SDK: its adapter registry, set up once at start-up.
package l7;

import android.content.Context;

public class ka0 {
    public static ka0 p;

    public ka0(int version) {
    }

    public void j(Context context, String appId) {
    }
}

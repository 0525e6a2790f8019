// Stand-in for the Mobile Ads SDK: the flags. The start-up waits for the regular completion
// callback.
package l7;

import android.content.Context;

public class pm {
    /** Whether initialisation functionality is available. */
    public static final Object i3 = Boolean.TRUE;

    /** Loads the flags. */
    public static void a(Context context) {
    }
}

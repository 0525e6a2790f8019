// Stand-in for the Mobile Ads SDK: its logger.
package n6;

import android.util.Log;

public class q0_2 {
    public static void f(String message) {
        Log.i("Ads", message);
    }

    public static void j(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void l(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}

// Stand-in for the Mobile Ads SDK: its logger.
package adlogging;

import android.util.Log;

public class AdLogger {
    public static void log(String message, Throwable t) {
        Log.w("Ads", message, t);
    }
}

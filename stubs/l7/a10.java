// Stand-in for the Mobile Ads SDK: its main-thread handler.
package l7;

import android.os.Handler;
import android.os.Looper;

public class a10 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}

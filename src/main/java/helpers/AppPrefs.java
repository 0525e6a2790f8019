package helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, e.g. "currentstatussource", "watreeuri", "wabfolder", "showappopenad".
 */
public class AppPrefs {
    public final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences("status_saver_prefs", Context.MODE_PRIVATE);
    }

    // A new wrapper each call, over the preferences of the given context's app.
    public static AppPrefs getInstance(Context context) {
        return new AppPrefs(context);
    }

    public void putBoolean(String key, Boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putValue(String key, boolean value) {
        putBoolean(key, value);
    }
}

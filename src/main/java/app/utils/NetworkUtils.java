/*
 * Decides whether the app still has to ask for storage access by checking the read and write
 * external storage permissions against the MyApp.instance context.
 */
package app.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.app.nativex.statussaver.MyApp;

public class NetworkUtils {

    /**
     * The saved tab's "Allow" button passes this same array to its permission launcher.
     */
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * True while any of the storage permissions is not granted.
     */
    public static boolean isPermissionRequired() {
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(MyApp.instance, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}

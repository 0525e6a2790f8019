package util;

import app.utils.NetworkUtils;

public class RefreshGate {

    /**
     * A pull to refresh on the saved tab does not reload while the storage permission is missing.
     */
    public static boolean isBlocked() {
        return NetworkUtils.isPermissionRequired();
    }
}

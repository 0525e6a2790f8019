package app.media.viewer;

import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import util.RefreshGate;

import com.app.nativex.statussaver.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Serves both as the swipe-refresh listener and as the permission-result handler of
 * WhatsappSavedFragment. The int argument is unused.
 */
public final class RefreshPermissionCallback implements androidx.activity.result.a_2, SwipeRefreshLayout.h_2 {

    public final WhatsappSavedFragment fragment;

    public RefreshPermissionCallback(WhatsappSavedFragment whatsappSavedFragment, int i) {
        this.fragment = whatsappSavedFragment;
    }

    @Override
    public void a() {
        WhatsappSavedFragment fragment = this.fragment;
        new ArrayList<>();
        if (!RefreshGate.isBlocked()) {
            fragment.loadFiles();
        }
        // The spinner is always stopped, even when RefreshGate blocks the reload.
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void d(Object obj) {
        WhatsappSavedFragment fragment = this.fragment;
        Map map = (Map) obj;
        Iterator iterator = map.values().iterator();
        boolean allGranted;
        // stops at the first permission that was not granted
        for (allGranted = true; iterator.hasNext() && allGranted; allGranted = (Boolean) iterator.next()) {
        }
        if (allGranted) {
            fragment.permissionLayout.setVisibility(View.GONE);
            fragment.swipeRefresh.setVisibility(View.VISIBLE);
            fragment.loadFiles();
        } else {
            // On denial, only a toast is shown. The permission layout stays visible.
            Toast.makeText(fragment.f(), fragment.x().getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Serves the saved-files fragment as both its pull-to-refresh listener and its permission-request
 * result callback. A refresh reloads files unless RefreshGate reports a block, and it always ends
 * the spinner. A permission result in which every entry is granted hides the permission panel,
 * shows the list and loads files; any denial shows a toast instead.
 */
package app.media.viewer;

import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import util.RefreshGate;

import com.app.nativex.statussaver.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class RefreshPermissionCallback implements androidx.activity.result.ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {

    public final WhatsappSavedFragment fragment;

    public RefreshPermissionCallback(WhatsappSavedFragment whatsappSavedFragment, int i) {
        this.fragment = whatsappSavedFragment;
    }

    @Override
    public void onRefresh() {
        WhatsappSavedFragment fragment = this.fragment;
        new ArrayList<>();
        if (!RefreshGate.isBlocked()) {
            fragment.loadFiles();
        }
        // Runs even when the gate blocks loading, so the spinner never stays on.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onActivityResult(Object obj) {
        WhatsappSavedFragment fragment = this.fragment;
        // The map's values are per-permission Boolean grant flags; an empty map never enters the
        // loop and counts as all granted.
        Map map = (Map) obj;
        Iterator iterator = map.values().iterator();
        boolean allGranted;
        // stops at the first permission that was not granted
        for (allGranted = true; iterator.hasNext() && allGranted; allGranted = (Boolean) iterator.next()) {
        }
        if (allGranted) {
            fragment.relativeLayout.setVisibility(View.GONE);
            fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
            fragment.loadFiles();
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
        }
    }
}

package listeners;

import android.view.View;

import app.media.viewer.StatusFragment;

/**
 * A tap on the status images tab's notification bar hides the bar.
 */
public final class NotificationClickListener implements View.OnClickListener {
    public final StatusFragment fragment;

    public NotificationClickListener(StatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.notificationsLayout.setVisibility(View.GONE);
    }
}

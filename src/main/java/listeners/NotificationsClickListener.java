package listeners;

import android.view.View;

import app.media.viewer.WhatsappImageFragment;

/**
 * A tap on the status videos tab's notification bar hides the bar.
 */
public final class NotificationsClickListener implements View.OnClickListener {
    public final WhatsappImageFragment fragment;

    public NotificationsClickListener(WhatsappImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.notificationsLayout.setVisibility(View.GONE);
    }
}

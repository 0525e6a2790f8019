/*
 * Animation listener that hides the fragment's notifications layout once an animation ends; start
 * and repeat events are ignored.
 */
package app.media.viewer;

import android.view.View;
import android.view.animation.Animation;

public class HideAnimationListener implements Animation.AnimationListener {
    public HideAnimationListener(WhatsappSavedFragment fragment) {
        this.fragment = fragment;
    }

    public final WhatsappSavedFragment fragment;


    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Hiding only in the end callback lets the animation play while the view is still visible;
        // GONE also releases its layout space.
        fragment.notificationsLayout.setVisibility(View.GONE);

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}

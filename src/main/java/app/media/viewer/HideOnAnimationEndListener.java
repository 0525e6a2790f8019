/*
 * Hides the owning StatusFragment's notificationsLayout with GONE once the animation ends, so the
 * layout stops taking space; start and repeat events are ignored.
 */
package app.media.viewer;

import android.view.View;
import android.view.animation.Animation;

public class HideOnAnimationEndListener implements Animation.AnimationListener {
    public final StatusFragment owner;

    public HideOnAnimationEndListener(StatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.notificationsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

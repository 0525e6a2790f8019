/*
 * Animation listener that sets the fragment's notifications layout to GONE when the animation
 * ends, so the faded-out bar also stops taking space; start and repeat do nothing.
 */
package app.media.viewer;

import android.view.View;
import android.view.animation.Animation;

public class HideAnimationListener2 implements Animation.AnimationListener {

    public final WhatsappImageFragment fragment;

    public HideAnimationListener2(WhatsappImageFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.notificationsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

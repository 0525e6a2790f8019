/*
 * Switches WhatsappActivity into search mode. It hides the header, shows the search and close
 * views and stops pager swiping. It also turns off selection mode on the status, image or saved
 * fragment on screen, clearing that fragment's flag in the activity and hiding ll_selection.
 */
package com.app.nativex.statussaver;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.media.viewer.StatusFragment;
import app.media.viewer.WhatsappImageFragment;
import app.media.viewer.WhatsappSavedFragment;

public class SearchOpenClickListener implements View.OnClickListener {
    public final WhatsappActivity activity;

    public SearchOpenClickListener(WhatsappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.headerLayout.setVisibility(View.GONE);
        activity.searchLayout.setVisibility(View.VISIBLE);
        activity.searchCloseView.setVisibility(View.VISIBLE);
        // Swiping is switched off while searching, and the pager is invalidated so it redraws.
        activity.viewPager.swipeEnabled = false;
        activity.viewPager.invalidate();
        Fragment f = activity.pagerAdapter.getItem(activity.viewPager.getCurrentItem());
        // Any other fragment, such as PhoneNumberFragment, leaves the modes and ll_selection
        // untouched.
        if (f instanceof StatusFragment) {
            ((StatusFragment.ModeListener) activity.statusModeListener).setMode(false);
            activity.statusMode = false;
            activity.findViewById(R.id.ll_selection).setVisibility(View.GONE);
        } else if (f instanceof WhatsappImageFragment) {
            ((WhatsappImageFragment.ModeListener) activity.imageModeListener).setMode(false);
            activity.imageMode = false;
            activity.findViewById(R.id.ll_selection).setVisibility(View.GONE);
        } else if (f instanceof WhatsappSavedFragment) {
            ((WhatsappSavedFragment.ModeListener) activity.savedModeListener).setMode(false);
            activity.savedMode = false;
            activity.findViewById(R.id.ll_selection).setVisibility(View.GONE);
        }
    }
}

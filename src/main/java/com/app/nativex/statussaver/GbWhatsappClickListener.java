/*
 * Handles a tap on the source entry titled R.string.gbwhatsapp. It marks the tapped view through
 * WhatsappActivity.selectSourceView and stores 2 under "currentstatussource". It then sets the
 * title, moves the pager off pages that don't list statuses, refreshes both the status and image
 * lists, and closes the drawer.
 */
package com.app.nativex.statussaver;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.media.viewer.PhoneNumberFragment;
import app.media.viewer.StatusFragment;
import app.media.viewer.WhatsappImageFragment;
import app.media.viewer.WhatsappSavedFragment;

import helpers.AppPrefs;

public class GbWhatsappClickListener implements View.OnClickListener {
    public final WhatsappActivity activity;

    public GbWhatsappClickListener(WhatsappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WhatsappActivity.selectSourceView(activity, v);
        // apply writes to disk asynchronously, but the in-memory preferences hold 2 at once, so
        // the refreshes below already see the new value.
        AppPrefs.getInstance(MyApp.instance).prefs.edit().putInt("currentstatussource", 2).apply();
        activity.sourceTitle.setText(R.string.gbwhatsapp);
        Fragment f = activity.pagerAdapter.getItem(activity.viewPager.getCurrentItem());
        // PhoneNumberFragment and WhatsappSavedFragment lead to page 1, WhatsappImageFragment to
        // page 2, and StatusFragment stays put. The image list is refreshed first only when
        // WhatsappImageFragment was showing; any other fragment gets no refresh.
        if (f instanceof PhoneNumberFragment) {
            activity.viewPager.setCurrentItem(1);
            ((StatusFragment.RefreshListener) activity.statusRefreshListener).refresh();
            ((WhatsappImageFragment.RefreshListener) activity.imageRefreshListener).refresh();
        } else if (f instanceof StatusFragment) {
            ((StatusFragment.RefreshListener) activity.statusRefreshListener).refresh();
            ((WhatsappImageFragment.RefreshListener) activity.imageRefreshListener).refresh();
        } else if (f instanceof WhatsappImageFragment) {
            activity.viewPager.setCurrentItem(2);
            ((WhatsappImageFragment.RefreshListener) activity.imageRefreshListener).refresh();
            ((StatusFragment.RefreshListener) activity.statusRefreshListener).refresh();
        } else if (f instanceof WhatsappSavedFragment) {
            activity.viewPager.setCurrentItem(1);
            ((StatusFragment.RefreshListener) activity.statusRefreshListener).refresh();
            ((WhatsappImageFragment.RefreshListener) activity.imageRefreshListener).refresh();
        }
        // Closes the drawer only when it is open on the start edge.
        if (activity.drawerLayout.isDrawerOpen(GravityCompat.START))
            activity.drawerLayout.closeDrawer(GravityCompat.START);
    }
}

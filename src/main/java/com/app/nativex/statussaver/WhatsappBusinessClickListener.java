/*
 * Handles a tap on the source entry titled R.string.whatsapp_business. It marks the tapped view,
 * stores 1 under "currentstatussource", and sets the title and the icon from
 * StorageConstants.getIconRes(1). It then moves the pager off pages that don't list statuses,
 * refreshes the status and image lists, and closes the drawer if it is open.
 */
package com.app.nativex.statussaver;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.media.viewer.PhoneNumberFragment;
import app.media.viewer.StatusFragment;
import app.media.viewer.WhatsappImageFragment;
import app.media.viewer.WhatsappSavedFragment;

import helpers.AppPrefs;
import helpers.StorageConstants;

public class WhatsappBusinessClickListener implements View.OnClickListener {
    public final WhatsappActivity activity;

    public WhatsappBusinessClickListener(WhatsappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WhatsappActivity.selectSourceView(activity, v);
        AppPrefs.getInstance(MyApp.instance).prefs.edit().putInt("currentstatussource", 1).apply();
        activity.sourceTitle.setText(R.string.whatsapp_business);
        int statusResourceId = StorageConstants.getIconRes(1);
        // A resource id of 0 means no resource, so the current icon is kept when getIconRes
        // returns 0.
        if (statusResourceId != 0) {
            Drawable d = ContextCompat.getDrawable(activity, statusResourceId);
            activity.sourceIcon.setImageDrawable(d);
        }
        Fragment f = activity.pagerAdapter.getItem(activity.viewPager.getCurrentItem());
        // PhoneNumberFragment and WhatsappSavedFragment lead to page 1, WhatsappImageFragment to
        // page 2, and StatusFragment stays put. Both lists refresh, with the image list first only
        // when WhatsappImageFragment was showing; any other fragment gets no refresh.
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
        // Acts only on an open start-edge drawer, so a tap with the drawer already closed does
        // nothing further.
        if (activity.drawerLayout.isDrawerOpen(GravityCompat.START))
            activity.drawerLayout.closeDrawer(GravityCompat.START);
    }
}

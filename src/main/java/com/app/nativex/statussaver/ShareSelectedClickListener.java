/*
 * Shares the items selected in the current pager tab. Each branch collects the selected models
 * from the tab's list. An empty selection shows a toast naming what to select and stops; otherwise
 * the list goes to MediaShareUtils. The status image and video tabs pass VideoModel lists to
 * shareModels, and the saved tab passes VideoModelSaved items to shareSavedModels.
 */
package com.app.nativex.statussaver;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.nativex.statussaver.models.VideoModel;
import com.app.nativex.statussaver.models.VideoModelSaved;

import java.util.ArrayList;
import java.util.Iterator;

import app.media.viewer.StatusFragment;
import app.media.viewer.WhatsappImageFragment;
import app.media.viewer.WhatsappSavedFragment;

import helpers.MediaShareUtils;
import helpers.MessageUtils;

public class ShareSelectedClickListener implements View.OnClickListener {
    public final WhatsappActivity activity;

    public ShareSelectedClickListener(WhatsappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The adapter item at the pager's current index picks the branch; other fragment types
        // make the click do nothing.
        Fragment currentFrag = this.activity.pagerAdapter.getItem(this.activity.viewPager.getCurrentItem());
        if (currentFrag instanceof StatusFragment) {
            StatusFragment.StatusImagesTabImpl statusImagesTab = (StatusFragment.StatusImagesTabImpl) this.activity.statusImagesTab;
            ArrayList<VideoModel> selectedVideos = new ArrayList<>();

            Iterator<VideoModel> it = statusImagesTab.owner.videos.iterator();
            while (it.hasNext()) {
                VideoModel model = it.next();
                if (model.isSelected()) {
                    selectedVideos.add(model);
                }
            }
            // With an empty selection, only the toast shows and no share call is made.
            if (selectedVideos.size() < 1) {
                Toast.makeText(statusImagesTab.owner.getActivity(), "Select images to share", Toast.LENGTH_SHORT).show();
                return;
            }
            // Any exception from sharing is logged and shown as an error.
            try {
                // The fragment's activity serves as the context for the share.
                MediaShareUtils.shareModels(selectedVideos, statusImagesTab.owner.getActivity());
            } catch (Exception e) {
                e.printStackTrace();
                MessageUtils.show(activity, activity.getString(R.string.something_went_wrong));
            }
        } else if (currentFrag instanceof WhatsappImageFragment) {
            // The videos tab reads its selection from the same kind of VideoModel list as the
            // images tab.
            WhatsappImageFragment.StatusVideosTabImpl statusVideosTab = (WhatsappImageFragment.StatusVideosTabImpl) this.activity.statusVideosTab;

            ArrayList<VideoModel> slectedVideos = new ArrayList<>();
            Iterator<VideoModel> it2 = statusVideosTab.owner.videos.iterator();
            while (it2.hasNext()) {
                VideoModel model = it2.next();
                if (model.isSelected()) {
                    slectedVideos.add(model);
                }
            }
            // Applies the same empty check to the videos tab, with its own message.
            if (slectedVideos.size() < 1) {
                Toast.makeText(statusVideosTab.owner.getActivity(), "Select videos to share", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                MediaShareUtils.shareModels(slectedVideos, statusVideosTab.owner.getActivity());
            } catch (Exception e2) {
                e2.printStackTrace();
                MessageUtils.show(activity, activity.getString(R.string.something_went_wrong));
            }
        } else if (currentFrag instanceof WhatsappSavedFragment) {
            // The saved tab reads its list from videoList rather than videos.
            WhatsappSavedFragment.SavedMediaTabImpl savedMediaTab = (WhatsappSavedFragment.SavedMediaTabImpl) this.activity.savedMediaTab;
            ArrayList<VideoModelSaved> slectedVideos2 = new ArrayList<>();
            VideoModelSaved model3;
            Iterator<VideoModelSaved> it3 = savedMediaTab.owner.videoList.iterator();
            while (it3.hasNext()) {
                model3 = it3.next();
                if (model3.isSelected()) {
                    slectedVideos2.add(model3);
                }
            }
            // A single message covers both kinds of saved media, since this tab holds images and
            // videos together.
            if (slectedVideos2.size() < 1) {
                Toast.makeText(savedMediaTab.owner.getActivity(), "Select images/videos to share", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Saved items go through a separate share method written for VideoModelSaved.
                MediaShareUtils.shareSavedModels(slectedVideos2, savedMediaTab.owner.getActivity());
            } catch (Exception e3) {
                e3.printStackTrace();
                MessageUtils.show(activity, activity.getString(R.string.something_went_wrong));
            }
        }
    }
}

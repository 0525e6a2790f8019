/*
 * Toggles select-all on the list shown in the current pager tab: status images, status videos or
 * saved media. A partial selection is cleared first, then every item is toggled. As a result, a
 * list with none or some items selected ends fully selected, and a fully selected list ends with
 * none. The selected items are then counted, the adapter is notified, and the host activity's
 * selection-mode title is set to the count followed by " selected".
 */
package com.app.nativex.statussaver;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.nativex.statussaver.models.VideoModel;
import com.app.nativex.statussaver.models.VideoModelSaved;

import java.util.ArrayList;
import java.util.Iterator;

import app.media.viewer.StatusFragment;
import app.media.viewer.WhatsappImageFragment;
import app.media.viewer.WhatsappSavedFragment;

public class SelectAllClickListener implements View.OnClickListener {
    public final WhatsappActivity activity;

    public SelectAllClickListener(WhatsappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Fragments of any other type leave the selection untouched.
        Fragment currentFrag = this.activity.pagerAdapter.getItem(this.activity.viewPager.getCurrentItem());
        // Shared by all three branches; holds the number of selected items after the toggle.
        int i = 0;
        if (currentFrag instanceof StatusFragment) {
            StatusFragment.StatusImagesTabImpl statusImagesTab = (StatusFragment.StatusImagesTabImpl) this.activity.statusImagesTab;
            VideoModel model;
            ArrayList<VideoModel> selectedVideos = new ArrayList<>();
            // Collects the current selection only so its size can be compared with the whole list.
            Iterator<VideoModel> it = statusImagesTab.owner.videos.iterator();
            while (it.hasNext()) {
                model = it.next();
                if (model.isSelected()) {
                    selectedVideos.add(model);
                }
            }
            // A partial selection is cleared first so the toggle below selects everything
            if (selectedVideos.size() > 0 && selectedVideos.size() < statusImagesTab.owner.videos.size()) {
                Iterator<VideoModel> it2 = selectedVideos.iterator();
                while (it2.hasNext()) {
                    it2.next().setSelected(false);
                }
            }
            // Worked case for five items: if two are selected, they are cleared and the toggle
            // then selects all five. If all five are selected, nothing is cleared and the toggle
            // deselects them all.
            Iterator<VideoModel> it3 = statusImagesTab.owner.videos.iterator();
            while (it3.hasNext()) {
                it3.next().toggle();
            }
            // The count is taken from the list after toggling, so an empty list reports "0
            // selected".
            Iterator<VideoModel> it4 = statusImagesTab.owner.videos.iterator();
            while (it4.hasNext()) {
                if (it4.next().isSelected()) {
                    i++;
                }
            }
            // The adapter is refreshed before the host activity's title is updated, and that
            // update always passes true for selection mode.
            statusImagesTab.owner.adapter.notifyDataSetChanged();
            ((WhatsappActivity) statusImagesTab.owner.hostActivity).setSelectionMode(true, String.valueOf(i) + " selected", statusImagesTab.owner);
        } else if (currentFrag instanceof WhatsappImageFragment) {
            WhatsappImageFragment.StatusVideosTabImpl statusVideosTab = (WhatsappImageFragment.StatusVideosTabImpl) this.activity.statusVideosTab;
            ArrayList<VideoModel> selectedVideos2 = new ArrayList<>();
            VideoModel model2;
            Iterator<VideoModel> it5 = statusVideosTab.owner.videos.iterator();
            while (it5.hasNext()) {
                model2 = it5.next();
                if (model2.isSelected()) {
                    selectedVideos2.add(model2);
                }
            }
            // Applies the same partial-selection rule as the image branch to the videos list.
            if (selectedVideos2.size() > 0 && selectedVideos2.size() < statusVideosTab.owner.videos.size()) {
                Iterator<VideoModel> it6 = selectedVideos2.iterator();
                while (it6.hasNext()) {
                    it6.next().setSelected(false);
                }
            }
            Iterator<VideoModel> it7 = statusVideosTab.owner.videos.iterator();
            while (it7.hasNext()) {
                it7.next().toggle();
            }
            Iterator<VideoModel> it8 = statusVideosTab.owner.videos.iterator();
            while (it8.hasNext()) {
                if (it8.next().isSelected()) {
                    i++;
                }
            }
            // Here the host activity is reached through activityHost rather than hostActivity.
            statusVideosTab.owner.adapter.notifyDataSetChanged();
            ((WhatsappActivity) statusVideosTab.owner.activityHost).setSelectionMode(true, String.valueOf(i) + " selected", statusVideosTab.owner);
        } else if (currentFrag instanceof WhatsappSavedFragment) {
            WhatsappSavedFragment.SavedMediaTabImpl savedMediaTab = (WhatsappSavedFragment.SavedMediaTabImpl) this.activity.savedMediaTab;
            VideoModelSaved model3;
            ArrayList<VideoModelSaved> slectedVideos2 = new ArrayList<>();
            Iterator<VideoModelSaved> it9 = savedMediaTab.owner.videoList.iterator();
            while (it9.hasNext()) {
                model3 = it9.next();
                if (model3.isSelected()) {
                    slectedVideos2.add(model3);
                }
            }
            // Saved media keeps its items in videoList as VideoModelSaved, under the same
            // clear-then-toggle rule.
            if (slectedVideos2.size() > 0 && slectedVideos2.size() < savedMediaTab.owner.videoList.size()) {
                Iterator<VideoModelSaved> it10 = slectedVideos2.iterator();
                while (it10.hasNext()) {
                    it10.next().setSelected(false);
                }
            }
            Iterator<VideoModelSaved> it11 = savedMediaTab.owner.videoList.iterator();
            while (it11.hasNext()) {
                it11.next().toggle();
            }
            Iterator<VideoModelSaved> it12 = savedMediaTab.owner.videoList.iterator();
            while (it12.hasNext()) {
                if (it12.next().isSelected()) {
                    i++;
                }
            }
            // The saved tab refreshes savedAdapter and reaches the activity through
            // activityCallback.
            savedMediaTab.owner.savedAdapter.notifyDataSetChanged();
            ((WhatsappActivity) savedMediaTab.owner.activityCallback).setSelectionMode(true, String.valueOf(i) + " selected", savedMediaTab.owner);
        }
    }

}

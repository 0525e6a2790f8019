/*
 * Deletes the selected media in whichever tab the activity's pager is showing: status images,
 * status videos or saved media. Each branch copies the selected models out of the fragment's list,
 * deletes each backing file, and removes the entries it deleted. A single local counter records
 * the successes. At least one success shows a toast and calls setSelectionMode and showMessage on
 * the host activity; no successes show a failure toast. Status items are deleted through a
 * DocumentFile built from a URI parsed from the model path, and saved items through java.io.File.
 */
package com.app.nativex.statussaver;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.nativex.statussaver.models.VideoModel;
import com.app.nativex.statussaver.models.VideoModelSaved;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.media.viewer.StatusFragment;
import app.media.viewer.WhatsappImageFragment;
import app.media.viewer.WhatsappSavedFragment;

public class DeleteSelectedClickListener implements View.OnClickListener {
    /**
     * Gives access to the pager, its adapter and the tab objects, which are read again on every
     * click.
     */
    public final WhatsappActivity activity;

    public DeleteSelectedClickListener(WhatsappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The visible fragment is the adapter item at the pager's current index. Its runtime type
        // picks the branch, and a fragment of any other type makes the click do nothing.
        Fragment currentFrag = this.activity.pagerAdapter.getItem(this.activity.viewPager.getCurrentItem());
        // Counts the files actually deleted in this click. It alone decides between the success
        // and failure messages.
        int i = 0;
        if (currentFrag instanceof StatusFragment) {
            // The cast fails with ClassCastException if the activity's field holds a different
            // implementation.
            StatusFragment.StatusImagesTabImpl statusImagesTab = (StatusFragment.StatusImagesTabImpl) this.activity.statusImagesTab;
            ArrayList<VideoModel> selectedModels = new ArrayList<>();
            // Selections are copied into a separate list first, so removing entries from
            // owner.videos later does not disturb this iteration.
            Iterator<VideoModel> it = statusImagesTab.owner.videos.iterator();
            while (it.hasNext()) {
                VideoModel model = it.next();
                if (model.isSelected()) {
                    selectedModels.add(model);
                }
            }
            statusImagesTab.owner.adapter.notifyDataSetChanged();
            // With nothing selected, the user is told so and no file is touched.
            if (selectedModels.size() < 1) {
                Toast.makeText(statusImagesTab.owner.getActivity(), "Select images to delete", Toast.LENGTH_SHORT).show();
                return;
            }
            StatusFragment owner = statusImagesTab.owner;
            FragmentActivity context = owner.getActivity();
            for (VideoModel model : selectedModels) {
                // The position is looked up again for each model because each removal shifts later
                // entries down. Selected items at 2 and 5 are found at 2, then at 4 after the
                // first removal.
                int deletePos = owner.videos.indexOf(model);
                DocumentFile documentFile = DocumentFile.fromSingleUri(context, Uri.parse(model.getStr_path()));
                // A file that no longer exists is skipped and not counted.
                if (documentFile.exists()) {
                    try {
                        // The list entry is removed only when delete reports success, so a failed
                        // item stays listed and selected.
                        if (documentFile.delete()) {
                            i++;
                            owner.videos.remove(deletePos);
                        }
                    } catch (Exception e) {
                        // A thrown exception is logged, and the loop moves on to the next selected
                        // model.
                        e.printStackTrace();
                    }
                }
            }

            // One success is enough for the success path: with three items selected and one
            // deleted, the success toast still shows.
            if (i > 0) {
                Toast.makeText(statusImagesTab.owner.getActivity(), statusImagesTab.owner.getResources().getString(R.string.successfully_deleted), Toast.LENGTH_SHORT).show();
                ((WhatsappActivity) statusImagesTab.owner.hostActivity).setSelectionMode(true, "", statusImagesTab.owner);
                ((WhatsappActivity) statusImagesTab.owner.hostActivity).showMessage(statusImagesTab.owner.getResources().getString(R.string.successfully_deleted), statusImagesTab.owner);
                return;
            }
            Toast.makeText(statusImagesTab.owner.getActivity(), "Cannot delete status images. Try again later", Toast.LENGTH_SHORT).show();
        } else if (currentFrag instanceof WhatsappImageFragment) {
            WhatsappImageFragment.StatusVideosTabImpl statusVideosTab = (WhatsappImageFragment.StatusVideosTabImpl) this.activity.statusVideosTab;
            ArrayList<VideoModel> selectedVideos = new ArrayList<>();
            Iterator<VideoModel> it2 = statusVideosTab.owner.videos.iterator();
            while (it2.hasNext()) {
                VideoModel model2 = it2.next();
                if (model2.isSelected()) {
                    selectedVideos.add(model2);
                }
            }
            statusVideosTab.owner.adapter.notifyDataSetChanged();
            // Unlike the image branch, an empty selection and a run that deleted nothing both end
            // at the same toast after this block.
            if (selectedVideos.size() >= 1) {
                WhatsappImageFragment owner = statusVideosTab.owner;
                FragmentActivity context = owner.getActivity();
                for (VideoModel model : selectedVideos) {
                    int deletePos = owner.videos.indexOf(model);
                    DocumentFile documentFile = DocumentFile.fromSingleUri(context, Uri.parse(model.getStr_path()));
                    if (documentFile.exists()) {
                        try {
                            if (documentFile.delete()) {
                                i++;
                                owner.videos.remove(deletePos);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (i > 0) {
                    Toast.makeText(statusVideosTab.owner.getActivity(), statusVideosTab.owner.getResources().getString(R.string.successfully_deleted), Toast.LENGTH_SHORT).show();
                    ((WhatsappActivity) statusVideosTab.owner.activityHost).setSelectionMode(true, "", statusVideosTab.owner);
                    ((WhatsappActivity) statusVideosTab.owner.activityHost).showMessage(statusVideosTab.owner.getResources().getString(R.string.successfully_deleted), statusVideosTab.owner);
                    return;
                }
            }
            Toast.makeText(statusVideosTab.owner.getActivity(), "Select videos to delete", Toast.LENGTH_SHORT).show();
        } else if (currentFrag instanceof WhatsappSavedFragment) {
            // This branch has no empty-selection check. With nothing selected, the loop runs zero
            // times, the counter stays 0 and the failure toast below shows.
            WhatsappSavedFragment.SavedMediaTabImpl savedMediaTab = (WhatsappSavedFragment.SavedMediaTabImpl) this.activity.savedMediaTab;
            ArrayList<VideoModelSaved> selectedVideos2 = new ArrayList<>();
            Iterator<VideoModelSaved> it3 = savedMediaTab.owner.videoList.iterator();
            while (it3.hasNext()) {
                VideoModelSaved model3 = it3.next();
                if (model3.isSelected()) {
                    selectedVideos2.add(model3);
                }
            }
            savedMediaTab.owner.savedAdapter.notifyDataSetChanged();
            WhatsappSavedFragment owner = savedMediaTab.owner;
            Context context = owner.getActivity();
            for (VideoModelSaved saved : selectedVideos2) {
                // Here the model path is used as a file system path rather than parsed as a URI.
                File file = new File(saved.getStr_path());
                // getUriForFile throws IllegalArgumentException for a file outside the provider's
                // configured paths, and this call sits outside the try block.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                int deletePos = owner.videoList.indexOf(saved);
                // Existence is checked through the content URI, while the deletion itself goes
                // through the File.
                if (DocumentFile.fromSingleUri(context, uri).exists()) {
                    try {
                        if (file.delete()) {
                            i++;
                            owner.videoList.remove(deletePos);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (i > 0) {
                Toast.makeText(savedMediaTab.owner.getActivity(), savedMediaTab.owner.getResources().getString(R.string.successfully_deleted), Toast.LENGTH_SHORT).show();
                ((WhatsappActivity) savedMediaTab.owner.activityCallback).setSelectionMode(true, "", savedMediaTab.owner);
                ((WhatsappActivity) savedMediaTab.owner.activityCallback).showMessage(savedMediaTab.owner.getResources().getString(R.string.successfully_deleted), savedMediaTab.owner);
                return;
            }
            Toast.makeText(savedMediaTab.owner.getActivity(), "Select videos to delete", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Copies the selected status images or videos into the save folder when the current pager tab is
 * one of the two status tabs; on any other tab the click does nothing. For each selected model it
 * calls MediaSaver.save from the parsed URI into StorageConstants.SAVE_DIR. It then asks the media
 * scanner to index the expected output file and refreshes the fragment behind the matching
 * saved-media listener. After the loop, a task posted with a one-second delay reports the result.
 * Any exception stops the loop and shows a generic error.
 */
package com.app.nativex.statussaver;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.nativex.statussaver.models.VideoModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import app.media.viewer.DownloadResultNotifier;
import app.media.viewer.MediaScanCallback;
import app.media.viewer.MediaScanListener;
import app.media.viewer.ShowDownloadCountTask;
import app.media.viewer.StatusFragment;
import app.media.viewer.WhatsappImageFragment;
import app.media.viewer.WhatsappSavedFragment;

import app.util.MediaSaver;
import app.util.StatusFolders;
import helpers.MessageUtils;
import helpers.StorageConstants;

public class SaveSelectedClickListener implements View.OnClickListener {
    public final WhatsappActivity activity;

    public SaveSelectedClickListener(WhatsappActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The current fragment is found the same way as in the other selection actions: the
        // adapter item at the pager's current index.
        Fragment currentFrag = this.activity.pagerAdapter.getItem(this.activity.viewPager.getCurrentItem());
        if (currentFrag instanceof StatusFragment) {
            StatusFragment.StatusImagesTabImpl statusImagesTab = (StatusFragment.StatusImagesTabImpl) this.activity.statusImagesTab;
            ArrayList<VideoModel> selectedVideos = new ArrayList<>();
            try {
                Iterator<VideoModel> it = statusImagesTab.owner.videos.iterator();

                while (it.hasNext()) {
                    final VideoModel model = it.next();
                    if (model.isSelected()) {
                        // The model joins the reported list before its copy runs, and the list is
                        // handed on only if every copy finishes.
                        selectedVideos.add(model);
                        statusImagesTab.owner.getActivity();
                        // Called once for each selected item, before its copy.
                        StatusFolders.ensureExists();
                        Uri treeUri;
                        String str_path = model.getStr_path();
                        // Takes the text after the last slash: "dir/abc.jpg" gives "abc.jpg". A
                        // path without a slash gives the whole string, since -1 + 1 is 0.
                        String substring = str_path.substring(str_path.lastIndexOf("/") + 1);
                        File srcFile = new File(str_path);
                        File dstFile = new File(StorageConstants.SAVE_DIR);
                        try {
                            // A failed save goes on to the outer catch: no scan, no count.
                            treeUri = Uri.parse(model.getStr_path());

                            MediaSaver.save(statusImagesTab.owner.getActivity(), treeUri, StorageConstants.SAVE_DIR);

                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        // The scanned path is rebuilt from SAVE_DIR and the source name rather
                        // than returned by MediaSaver.save. The two strings are joined with no
                        // separator, so SAVE_DIR needs a trailing slash to point inside the
                        // folder.
                        File savedFile = new File(StorageConstants.SAVE_DIR + substring);
                        String mimeType = model.getStr_path().toString().endsWith(".mp4") ? "video/*" : "image/*";
                        // The scan runs asynchronously for this one path and reports to a
                        // MediaScanCallback that holds the tab.
                        MediaScannerConnection.scanFile(statusImagesTab.owner.getActivity(), new String[]{savedFile.getAbsolutePath()}, new String[]{mimeType}, new MediaScanCallback(statusImagesTab));
                        // Let the saved tab pick up the new file
                        ((WhatsappSavedFragment.ImagesSavedListener) StatusFragment.savedListener).owner.refreshMedia();
                    }

                }
                // The count is shown 1000 ms later on this thread's looper. It covers every
                // selected item, all of them saved.
                new Handler().postDelayed(new ShowDownloadCountTask(statusImagesTab, selectedVideos), 1000);
            } catch (Exception e) {
                // Items copied before the failure remain in the save folder.
                e.printStackTrace();
                MessageUtils.show(activity, activity.getString(R.string.something_went_wrong));
            }
            // Runs after both success and failure, and only in this branch; the video branch
            // leaves its selection as it was.
            statusImagesTab.owner.resetSelection();
        } else if (currentFrag instanceof WhatsappImageFragment) {
            WhatsappImageFragment.StatusVideosTabImpl statusVideosTab = (WhatsappImageFragment.StatusVideosTabImpl) this.activity.statusVideosTab;
            ArrayList<VideoModel> selectedVideos = new ArrayList<>();
            try {
                Iterator<VideoModel> it = statusVideosTab.owner.videos.iterator();
                while (it.hasNext()) {
                    VideoModel model = it.next();
                    if (model.isSelected()) {
                        selectedVideos.add(model);
                        statusVideosTab.owner.getActivity();
                        StatusFolders.ensureExists();
                        String str_path = model.getStr_path();
                        String substring = str_path.substring(str_path.lastIndexOf("/") + 1);
                        File srcFile = new File(str_path);
                        File dstFile = new File(StorageConstants.SAVE_DIR);

                        Uri treeUri;
                        try {
                            treeUri = Uri.parse(model.getStr_path());
                            MediaSaver.save(statusVideosTab.owner.getActivity(), treeUri, StorageConstants.SAVE_DIR);

                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        File savedFile = new File(StorageConstants.SAVE_DIR + substring);
                        String mimeType = model.getStr_path().toString().endsWith(".mp4") ? "video/*" : "image/*";
                        // The video tab uses MediaScanListener as its scan callback in place of
                        // MediaScanCallback.
                        MediaScannerConnection.scanFile(statusVideosTab.owner.getActivity(), new String[]{savedFile.getAbsolutePath()}, new String[]{mimeType}, new MediaScanListener(statusVideosTab));
                        // Let the saved tab pick up the new file
                        ((WhatsappSavedFragment.VideosSavedListener) WhatsappImageFragment.savedListener).owner.refreshMedia();
                    }
                }
                // Posts the same one-second delayed report as the image branch, this time through
                // DownloadResultNotifier.
                new Handler().postDelayed(new DownloadResultNotifier(statusVideosTab, selectedVideos), 1000);
            } catch (Exception e2) {
                e2.printStackTrace();
                MessageUtils.show(activity, activity.getString(R.string.something_went_wrong));
            }
        }
    }
}

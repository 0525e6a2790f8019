/*
 * Handles the download button of one status row. It copies the row's file into the adapter's save
 * folder through MediaSaver, passes the copy to the media scanner, and then reloads the
 * saved-files fragment. The adapter, holder and model are fixed when VideosAdapter binds the row,
 * so a click acts on the model bound at that time. The row switches from button to progress view
 * before the copy starts.
 */
package app.ui;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import app.media.viewer.WhatsappSavedFragment;
import app.util.MediaSaver;
import app.util.StatusFolders;
import com.app.nativex.statussaver.R;
import com.app.nativex.statussaver.models.VideoModel;
import helpers.MessageUtils;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

/**
 * Copies a status into adapter.saveFolder. The row switches to progress, then to complete after a
 * fixed 2 s delay.
 * A failed copy shows an error and puts the download button back.
 */
public class DownloadClickListener implements View.OnClickListener{

    public final VideosAdapter adapter;
    public final VideosAdapter.VideoHolder holder;
    public final VideoModel model;


    public DownloadClickListener(VideosAdapter adapter,
                                 VideosAdapter.VideoHolder holder, VideoModel model){
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        VideosAdapter.VideoHolder hold = holder;
        VideosAdapter videosAdapter = adapter;

        Objects.requireNonNull(videosAdapter);
        hold.downloadButton.setVisibility(View.GONE);
        hold.progressLayout.setVisibility(View.VISIBLE);
        hold.completeLayout.setVisibility(View.GONE);


        Activity activity2 = adapter.activity;
        StatusFolders.createFolders();

        String path2 = model.getStr_path();
        // Keeps the text after the last slash: for "/x/Statuses/abc.mp4" it yields "abc.mp4",
        // which is later appended to saveFolder.
        String fileName = path2.substring(path2.lastIndexOf("/") + 1);
        File file = new File(path2);
        File file2 = new File(adapter.saveFolder);


        try {

            Uri imageUri = Uri.parse(path2);

            VideosAdapter getter = adapter;
            MediaSaver.save(getter.activity, imageUri, getter.saveFolder);

        } catch (IOException e) {
            e.printStackTrace();
            // On a failed copy the button comes back and the method returns early, so there is no
            // scan, no delayed update and no list reload.
            hold.downloadButton.setVisibility(View.VISIBLE);
            hold.progressLayout.setVisibility(View.GONE);
            MessageUtils.show(activity2, activity2.getString(R.string.something_went_wrong));
            return;
        }

        StringBuilder savePath = new StringBuilder();
        savePath.append(adapter.saveFolder);
        savePath.append(fileName);
        // saveFolder already ends in "/", so this joins to saveFolder + "abc.mp4" with no extra
        // separator.
        final File newFile = new File(savePath.toString());


        String fileType;
        // Only a ".mp4" suffix counts as video; every other file is scanned as an image.
        if(model.getStr_path().toString().endsWith(".mp4"))
            fileType = "video/*";
        else
            fileType = "image/*";


        // The scanner callbacks are empty, so nothing waits for the scan before the row or the
        // list is updated.
        MediaScannerConnection.scanFile(adapter.activity, new String[]{newFile.getAbsolutePath()},
                new String[]{fileType},
                new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                    }
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

        // The no-argument Handler posts to the looper of the calling thread, here the UI thread
        // that ran the click, so the view changes run where views may be touched.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VideosAdapter adapter1 = adapter;
                VideosAdapter.VideoHolder holder1 = holder;
                Objects.requireNonNull(adapter1);
                holder1.downloadButton.setVisibility(View.GONE);
                holder1.progressLayout.setVisibility(View.GONE);
                holder1.completeLayout.setVisibility(View.VISIBLE);
            }
        }, 2000);

        // reload the hosting fragment's list
        VideosAdapter.ClickCallback clickCallback66 = VideosAdapter.callback;
        ((WhatsappSavedFragment.ActivityCallback) clickCallback66).fragment.loadFiles();
    }
}

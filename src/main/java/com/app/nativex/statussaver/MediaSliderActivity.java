/*
 * Pages through media items received in the intent, one MediaViewerFragment per item, opening at
 * the requested position. Each button reads the page currently shown by mediaPager and uses that
 * index into mediaList, so the list and the adapter's fragments must stay aligned; delete removes
 * from both. The already_downloaded flag decides whether download or delete is offered. Download
 * copies the file into the saved folder while a lazily built loading dialog is shown.
 */
package com.app.nativex.statussaver;

import app.ui.FragmentTabsAdapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.nativex.statussaver.models.VideoModel;
import com.bumptech.glide.Glide;

import app.media.viewer.MediaViewerFragment;

import helpers.MediaShareUtils;
import helpers.MessageUtils;
import app.util.StatusFolders;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MediaSliderActivity extends AppCompatActivity {
    public ViewPager mediaPager;
    public ImageView shareToWaButton;
    public ImageView shareButton;
    public ImageView downloadButton;
    public ImageView deleteButton;
    /**
     * Page to open first, taken from the "Item_position" extra.
     */
    public int itemPosition;
    /**
     * When true, the delete button is shown instead of the download button.
     */
    public boolean alreadyDownloaded;
    public FragmentTabsAdapter pagerAdapter;
    public ArrayList<VideoModel> mediaList;
    /**
     * Ends in "/" so that a bare file name can be appended to form the destination, for example
     * saveDirectory + "a.jpg".
     */
    public String saveDirectory = StatusFolders.savedFolderPath + "/";
    /**
     * Created on the first getLoadingDialog call and reused after that.
     */
    public Dialog loadingDialog;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slider);
        MediaViewerFragment mediaViewerFragment;
        ArrayList<MediaViewerFragment> downloadedFragments = new ArrayList<>();
        // getExtras returns null when the intent has no extras, so the caller must supply them;
        // missing keys default to 0 and false.
        Bundle data = getIntent().getExtras();
        itemPosition = data.getInt("Item_position");
        alreadyDownloaded = data.getBoolean("already_downloaded");

        pagerAdapter = new FragmentTabsAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        int mediaViewerId = 0;
        // mediaList is read from "media_list" in the loop header. Each item gets a fragment
        // holding it under "media_item" and a page title equal to its index.
        for (VideoModel downloadedMediaModel : (mediaList = (ArrayList<VideoModel>) getIntent().getSerializableExtra("media_list"))) {
            // indexOf returns the first equal element, so position matches the loop's own index
            // only when no two items are equal.
            int position = mediaList.indexOf(downloadedMediaModel);
            VideoModel videoModel = mediaList.get(position);

            mediaViewerFragment = new MediaViewerFragment();
            Bundle b = new Bundle();
            b.putParcelable("media_item", videoModel);
            mediaViewerFragment.setArguments(b);

            // The static viewIdCounter is set to the item's ordinal on each pass; after the loop
            // it holds the last index, for example 4 for five items.
            MediaViewerFragment.viewIdCounter = mediaViewerId;
            pagerAdapter.fragments.add(mediaViewerFragment);
            pagerAdapter.titles.add(String.valueOf(position));
            mediaViewerId++;
        }
        mediaPager = (ViewPager) findViewById(R.id.pager);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        shareToWaButton = (ImageView) findViewById(R.id.iv_share_to_wa);
        downloadButton = (ImageView) findViewById(R.id.iv_download);
        deleteButton = (ImageView) findViewById(R.id.iv_delete);

        mediaPager.setAdapter(pagerAdapter);
        // The start page is set after the adapter is attached, so it refers to a fragment that
        // already exists.
        mediaPager.setCurrentItem(itemPosition);
        shareToWaButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int currentPosition = mediaPager.getCurrentItem();
                VideoModel currentItem = mediaList.get(currentPosition);
                String path = currentItem.getStr_path();
                Intent shareToWaIntent = new Intent(Intent.ACTION_SEND);
                File mediaFile = new File(path);
                // Acts only when the file exists. The raw path is parsed into a Uri, and a MIME
                // type containing "video/" marks the item as video.
                if (mediaFile.exists()) {
                    Uri uri = Uri.parse(path);
                    try {
                        shareToWaIntent.setType(currentItem.getMimeType());
                        boolean isVideo = currentItem.getMimeType().contains("video/") ? true : false;
                        MediaShareUtils.shareToWhatsapp(MediaSliderActivity.this, "", uri, isVideo);
                    } catch (Exception e) {
                        MessageUtils.show(MediaSliderActivity.this, MediaSliderActivity.this.getResources().getString(R.string.something_went_wrong));
                    }
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int currentPosition = mediaPager.getCurrentItem();
                VideoModel currentItem = mediaList.get(currentPosition);
                String path = currentItem.getStr_path();
                Intent shareIntent = new Intent("android.intent.action.SEND");
                File imageFile = new File(path);
                // The content Uri comes from the FileProvider authority formed by the package name
                // plus ".provider". It is built before the existence check, and the share runs
                // only if the file exists.
                Uri fileUri = FileProvider.getUriForFile(MediaSliderActivity.this, MediaSliderActivity.this.getApplicationContext().getPackageName() + ".provider", imageFile);
                if (imageFile.exists()) {
                    try {
                        shareIntent.setType(currentItem.getMimeType());
                        boolean isVideo = currentItem.getMimeType().contains("video") ? true : false;
                        MediaShareUtils.shareMedia(MediaSliderActivity.this, "", fileUri, isVideo);
                    } catch (ActivityNotFoundException e) {
                        MessageUtils.show(MediaSliderActivity.this, MediaSliderActivity.this.getResources().getString(R.string.something_went_wrong));
                    }
                }
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getLoadingDialog().show();
                int currentPosition = mediaPager.getCurrentItem();
                VideoModel currentItem = mediaList.get(currentPosition);
                String path = currentItem.getStr_path();
                // The file name is everything after the last "/", so "/x/y/a.mp4" gives "a.mp4"; a
                // path with no "/" gives the whole path, because lastIndexOf returns -1.
                int lastOccur = path.lastIndexOf("/");
                String fileName = path.substring(lastOccur + 1);

                File sourceFile = new File(path);
                File saveFolder = new File(saveDirectory);
                try {
                    // A failed copy closes the dialog with an error; nothing is scanned.
                    FileUtils.copyFileToDirectory(sourceFile, saveFolder);
                } catch (IOException e) {
                    e.printStackTrace();
                    getLoadingDialog().dismiss();
                    MessageUtils.show(MediaSliderActivity.this, getResources().getString(R.string.something_went_wrong));
                    return;
                }

                // copyFileToDirectory keeps the source name, so the copy sits at saveDirectory +
                // fileName.
                String new_path = saveDirectory + fileName;
                File new_file = new File(new_path);
                String type = "image/*";
                if (currentItem.getStr_path().toString().endsWith(".mp4"))
                    type = "video/*";
                // The scan registers the copy with the media store. Its callbacks are empty, so
                // nothing here waits for it.
                MediaScannerConnection.scanFile(MediaSliderActivity.this, new String[]{new_file.getAbsolutePath()}, new String[]{type}, new MediaScannerConnection.MediaScannerConnectionClient() {
                    public void onMediaScannerConnected() {
                    }

                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

                // The dialog closes and the success toast appears after a fixed 2000 ms, whenever
                // the scan actually finishes.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getLoadingDialog().dismiss();
                        Toast.makeText(MediaSliderActivity.this, getResources().getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
                    }
                }, 2000);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int currentPosition = mediaPager.getCurrentItem();
                VideoModel currentItem = mediaList.get(currentPosition);
                String path = currentItem.getStr_path();
                File fileToDelete = new File(path);
                if (fileToDelete.exists()) {
                    // Only an existing file triggers removal. The list entry and the fragment at
                    // the same index are dropped together, keeping pager positions aligned with
                    // mediaList.
                    fileToDelete.delete();
                    mediaList.remove(currentPosition);
                    pagerAdapter.removeFragment(mediaPager.getCurrentItem());
                    // Makes the pager re-query its pages after the removal.
                    pagerAdapter.notifyDataSetChanged();
                    Toast.makeText(MediaSliderActivity.this, getResources().getString(R.string.successfully_deleted), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 8 and 0 are View.GONE and View.VISIBLE, so exactly one of download and delete is
        // visible.
        if (alreadyDownloaded) {
            downloadButton.setVisibility(8);
            deleteButton.setVisibility(0);
        } else {
            downloadButton.setVisibility(0);
            deleteButton.setVisibility(8);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's memory cache when the slider is destroyed.
        Glide.get(this).clearMemory();
    }

    /**
     * Builds the dialog once from layout_please_wait, sized to fill the window (-1 is MATCH_PARENT
     * for both dimensions) and cancelable; later calls return the same instance.
     */
    public Dialog getLoadingDialog() {
        if (loadingDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_please_wait, null);
            loadingDialog = new Dialog(this, R.style.LoadingDialog);
            loadingDialog.setContentView(view, new LinearLayout.LayoutParams(-1, -1));
            loadingDialog.setCancelable(true);
        }
        return loadingDialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK. The activity is finished, and the event is still passed to
        // super.
        if (keyCode == 4) {
            finish();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}

/*
 * Bottom sheet that pages through saved videos and images and acts on whichever page is showing.
 * onViewCreated reads the list, the start position and the saved flag from the arguments bundle,
 * and builds one SavedMediaViewerFragment per item into a FragmentTabsAdapter. It then wires four
 * buttons: share through a FileProvider URI, share to WhatsApp through the raw path, copy into the
 * save directory, and delete from disk. mediaList and the adapter's pages stay index-aligned, so
 * the pager's current item selects the model each button uses. The saved flag decides whether
 * download or delete is shown.
 */
package app.media.viewer;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.FragmentTabsAdapter;
import app.util.StoragePaths;
import com.app.nativex.statussaver.MyApp;
import com.app.nativex.statussaver.R;
import com.app.nativex.statussaver.models.VideoModelSaved;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import helpers.AdManager;
import helpers.AppPrefs;
import helpers.MediaShareUtils;
import helpers.MessageUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SavedVideoSheet extends BottomSheetDialogFragment {

    /**
     * Built lazily by getLoadingDialog and reused for every download tap.
     */
    public Dialog loadingDialog;
    /**
     * This value and alreadyDownloaded are replaced in onViewCreated from the arguments bundle, so
     * callers must also put them under "mediaPosition" and "alreadyDownloaded".
     */
    public int startPosition;
    public boolean alreadyDownloaded;
    public ViewPager viewPager;
    public ImageView shareButton, shareToWhatsAppButton, downloadButton, deleteButton;
    public Activity activity;
    /**
     * The trailing '/' lets saveDirectory + fileName give the path of the copied file.
     */
    public String saveDirectory = StoragePaths.SAVE_DIR + "/";
    public FragmentTabsAdapter pagerAdapter;
    public final static int DEFAULT_INDEX = 0;
    public AdManager adManager;
    /**
     * Index i holds the model shown on pager page i. Delete removes the entry from this list and
     * the adapter at the same index so that this stays true.
     */
    public ArrayList<VideoModelSaved> mediaList;


    /**
     * Lets the framework recreate the fragment; its state then comes only from getArguments().
     */
    public SavedVideoSheet() {

    }

    public SavedVideoSheet(ArrayList<VideoModelSaved> mediaList1, int pos, boolean downloaded, Activity activity1) {
        mediaList = mediaList1;
        startPosition = pos;
        alreadyDownloaded = downloaded;
        activity = activity1;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.slider, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clear glide cache
        com.bumptech.glide.Glide.get(activity).clearMemory();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<>();
        // With this behaviour only the page on screen is resumed.
        pagerAdapter = new FragmentTabsAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Arguments must be present, and "media_list" must hold an ArrayList of VideoModelSaved. A
        // missing bundle or list fails here or in the loop with NullPointerException.
        Bundle bundle = getArguments();
        mediaList = (ArrayList<VideoModelSaved>) bundle.getSerializable("media_list");
        startPosition = bundle.getInt("mediaPosition");
        alreadyDownloaded = bundle.getBoolean("alreadyDownloaded");
        // After a recreation the no-argument constructor left this null.
        activity = requireActivity();
        int videoDefaultId = 0;
        for (VideoModelSaved item : mediaList) {
            // indexOf returns the first equal element, so an item that compares equal to an
            // earlier one gets the earlier index. For example, [A, B, A2] with A equal to A2
            // yields pages for A, B, A titled 0, 1, 0.
            int vIndex = mediaList.indexOf(item);

            VideoModelSaved mediaItem = mediaList.get(vIndex);
            Fragment fragment = new SavedMediaViewerFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("media_item", mediaItem);
            fragment.setArguments(arguments);
            // Static field shared by every SavedMediaViewerFragment. Each pass overwrites it, so
            // after three items it holds 2; an empty list leaves it unchanged.
            SavedMediaViewerFragment.viewIdCounter = videoDefaultId;

            pagerAdapter.fragments.add(fragment);
            // Titles are the page indices as text: "0", "1", "2" and so on.
            pagerAdapter.titles.add(String.valueOf(vIndex));
            videoDefaultId++;
        }
        viewPager = view.findViewById(R.id.pager);
        shareButton = view.findViewById(R.id.iv_share);
        shareToWhatsAppButton = view.findViewById(R.id.iv_share_to_wa);
        downloadButton = view.findViewById(R.id.iv_download);
        deleteButton = view.findViewById(R.id.iv_delete);


        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter. ViewPager clamps the value into the page range, so a start of 7
        // with 3 pages opens page 2.
        viewPager.setCurrentItem(startPosition);
        // Shares the path parsed as a Uri rather than a FileProvider URI, and only when the file
        // exists on disk. A missing file does nothing, and any exception shows the error message.
        shareToWhatsAppButton.setOnClickListener(view1 -> {
            int currentItem = viewPager.getCurrentItem();
            VideoModelSaved model = mediaList.get(currentItem);
            String mediaPath = model.getStr_path();
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            File file = new File(mediaPath);
            Uri contentUri;
            if(file.exists()) {
                contentUri = Uri.parse(mediaPath);
                try {
                    intent.setType(model.getMimeType());
                    boolean isVideo = model.getMimeType().contains("video/");
                    MediaShareUtils.shareToWhatsapp(activity, "", contentUri, isVideo);
                } catch (Exception e) {
                    MessageUtils.show(activity, getResources().getString(R.string.something_went_wrong));
                }
            }
        });
        shareButton.setOnClickListener(view1 -> {
            int currentItem = viewPager.getCurrentItem();
            VideoModelSaved model = mediaList.get(currentItem);
            String mediaPath = model.getStr_path();
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            File file = new File(mediaPath);
            // The authority must match a FileProvider declared as the package name + ".provider"
            // whose roots include this path; otherwise getUriForFile throws before the existence
            // check runs.
            Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            if(file.exists()) {
                try {
                    intent.setType(model.getMimeType());
                    boolean isVideo = model.getMimeType().contains("video");
                    // Only ActivityNotFoundException becomes the error message; other exceptions
                    // propagate.
                    MediaShareUtils.shareMedia(activity, "", contentUri, isVideo);
                } catch (ActivityNotFoundException e) {
                    MessageUtils.show(activity, getResources().getString(R.string.something_went_wrong));
                }
            }
        });

        downloadButton.setOnClickListener(view1 -> {
            // Shown before the blocking copy. The failure branch closes it at once, and the
            // delayed task closes it on success.
            getLoadingDialog().show();
            int currentItem = viewPager.getCurrentItem();
            VideoModelSaved model = mediaList.get(currentItem);
            String mediaPath = model.getStr_path();
            // Takes the text after the last '/', e.g. "/x/Saved/clip.mp4" gives "clip.mp4". With
            // no '/', lastIndexOf returns -1, so the whole path is used.
            String fileName = mediaPath.substring(mediaPath.lastIndexOf("/") + 1);
            final File file1 = new File(mediaPath);
            final File newPath = new File(saveDirectory);
            try {
                // copyFileToDirectory keeps the file name, so the copy lands at saveDirectory +
                // fileName, which is the path scanned below.
                FileUtils.copyFileToDirectory(file1, newPath);
            } catch (IOException e) {
                e.printStackTrace();
                getLoadingDialog().dismiss();
                MessageUtils.show(activity, getResources().getString(R.string.something_went_wrong));
                return;
            }
            File newFile = new File(saveDirectory + fileName);
            String type;
            if (model.getStr_path().endsWith(".mp4")) {
                type = "video/*";
            } else {
                type = "image/*";
            }
            // Scan file for gallery
            MediaScannerConnection.scanFile(activity,
                    new String[]{newFile.getAbsolutePath()},
                    new String[]{type},
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {
                        }

                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
            // After a fixed 2000 ms on this thread's looper, closes the dialog and reports success
            // without waiting for onScanCompleted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLoadingDialog().dismiss();
                    Toast.makeText(activity, activity.getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
                }
            }, 2000);
        });
        deleteButton.setOnClickListener(view1 -> {
            int currentItem = viewPager.getCurrentItem();
            String mediaPath = mediaList.get(currentItem).getStr_path();
            File wpDirectory = new File(mediaPath);
            // Nothing happens if the file is already gone. The model leaves the list before its
            // page leaves the adapter, so both stay aligned for the next tap.
            if (wpDirectory.exists()) {
                wpDirectory.delete();
                mediaList.remove(currentItem);
                pagerAdapter.removeFragment(viewPager.getCurrentItem());
                pagerAdapter.notifyDataSetChanged();
                Toast.makeText(activity, getResources().getString(R.string.successfully_deleted), Toast.LENGTH_SHORT).show();
            }
        });
        // Saved items offer delete and unsaved ones offer download, never both.
        if (alreadyDownloaded) {
            downloadButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            downloadButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppPrefs.getInstance(MyApp.instance).prefs.getBoolean("ispurchased", false);
        boolean adsActive = true;
        if (!adsActive) {
            // Show Initial Ad
            adManager = AdManager.getInstance();
            o6.a_2 mInterstitialAd = AdManager.interstitialAd;
            int availableCount = ((MyApp) MyApp.instance).retryCount;
            try {
                if (mInterstitialAd != null) {
                    mInterstitialAd.d(activity);
                    availableCount += 1;
                    ((MyApp) MyApp.instance).retryCount = availableCount;
                    AdManager.dismissListener = () -> adManager.loadAd(activity);
                } else {
                    adManager.loadAd(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // create a new bottom sheet dialog
        BottomSheetDialog sheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        sheetDialog.setOnShowListener(new BottomSheetShowListener(sheetDialog, 1));
        return sheetDialog;
    }


    /**
     * Created on first use from activity, with the please-wait layout filling it. It is
     * cancelable, so the user can close it early; the later delayed dismiss then does nothing.
     */
    public Dialog getLoadingDialog() {
        if (loadingDialog == null) {
            final View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_please_wait, null);
            loadingDialog = new Dialog(activity, R.style.LoadingDialog);
            loadingDialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadingDialog.setCancelable(true);
        }
        return loadingDialog;
    }



}

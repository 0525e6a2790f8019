/*
 * Bottom sheet that pages through status videos and images stored as content URI strings and acts
 * on the page showing. onViewCreated reads the list, the start position and the saved flag from
 * the arguments bundle, and builds one MediaViewerFragment per item into a FragmentTabsAdapter. It
 * then wires four buttons that go through DocumentFile and MediaSaver instead of plain file paths:
 * two share actions, a save into the save directory, and a delete. The pager's current item
 * indexes mediaList, and delete keeps that list aligned with the adapter. The saved flag shows
 * either download or delete.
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
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.FragmentTabsAdapter;
import app.util.MediaSaver;
import app.util.StoragePaths;
import com.app.nativex.statussaver.MyApp;
import com.app.nativex.statussaver.R;
import com.app.nativex.statussaver.models.VideoModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import helpers.AdManager;
import helpers.AppPrefs;
import helpers.MediaShareUtils;
import helpers.MessageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StatusVideoSheet extends BottomSheetDialogFragment {

    /**
     * Created on the first download tap by getLoadingDialog and reused after that.
     */
    public Dialog loadingDialog;
    /**
     * Overwritten in onViewCreated from "mediaPosition", as alreadyDownloaded is from
     * "alreadyDownloaded". The arguments bundle, not the constructor, decides both.
     */
    public int startPosition;
    public boolean alreadyDownloaded;
    public ViewPager viewPager;
    public ImageView shareButton, shareToWhatsAppButton, downloadButton, deleteButton;
    public Activity activity;
    /**
     * The trailing '/' lets saveDirectory + fileName name the saved file for the media scan.
     */
    public String saveDirectory = StoragePaths.SAVE_DIR + "/";
    public FragmentTabsAdapter pagerAdapter;
    public final static int DEFAULT_INDEX = 0;
    public AdManager adManager;
    /**
     * Each entry's str_path is a content URI string, and entry i backs pager page i.
     */
    public ArrayList<VideoModel> mediaList;


    /**
     * Public no-argument constructor used when the framework recreates the fragment; state then
     * comes only from getArguments().
     */
    public StatusVideoSheet() {

    }

    public StatusVideoSheet(ArrayList<VideoModel> mediaList, int pos, boolean downloaded, Activity activity1) {
        this.mediaList = mediaList;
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
        pagerAdapter = new FragmentTabsAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // getArguments() must be non-null and hold "media_list"; otherwise a NullPointerException
        // is thrown here or in the loop.
        Bundle bundle = getArguments();
        mediaList = (ArrayList<VideoModel>) bundle.getSerializable("media_list");
        startPosition = bundle.getInt("mediaPosition");
        alreadyDownloaded = bundle.getBoolean("alreadyDownloaded");
        // After a recreation the no-argument constructor left this null.
        activity = requireActivity();
        int videoDefaultId = 0;
        for (VideoModel item : mediaList) {
            // indexOf gives the first equal element's index, so an item equal to an earlier one
            // gets the earlier model and title. For example, [A, B, A2] with A equal to A2 gives
            // titles 0, 1, 0.
            int vIndex = mediaList.indexOf(item);

            VideoModel mediaItem = mediaList.get(vIndex);
            Fragment fragment = new MediaViewerFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("media_item", mediaItem);
            fragment.setArguments(arguments);
            // Each pass overwrites this static counter, shared by all MediaViewerFragment
            // instances, leaving it at size - 1 after the loop, e.g. 4 for five items.
            MediaViewerFragment.viewIdCounter = videoDefaultId;

            pagerAdapter.fragments.add(fragment);
            pagerAdapter.titles.add(String.valueOf(vIndex));
            videoDefaultId++;
        }
        viewPager = view.findViewById(R.id.pager);
        shareButton = view.findViewById(R.id.iv_share);
        shareToWhatsAppButton = view.findViewById(R.id.iv_share_to_wa);
        downloadButton = view.findViewById(R.id.iv_download);
        deleteButton = view.findViewById(R.id.iv_delete);


        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter. ViewPager clamps the value into range, so position 5 with 2
        // pages opens page 1.
        viewPager.setCurrentItem(startPosition);
        shareToWhatsAppButton.setOnClickListener(view1 -> {
            StoragePaths.createSaveDir();
            int currentItem = viewPager.getCurrentItem();
            VideoModel model = mediaList.get(currentItem);
            String mediaPath = model.getStr_path();
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            File file = new File(mediaPath);
            // The stored string is already a content URI, so it is parsed instead of converted
            // through FileProvider. The same Uri is both checked and shared.
            Uri contentUri = Uri.parse(mediaPath);
            DocumentFile documentFile = DocumentFile.fromTreeUri(requireContext().getApplicationContext(), contentUri);
            // When documentFile.exists() is false the tap does nothing and shows no message.
            if (documentFile.exists()) {
                try {
                    intent.setType(model.getMimeType());
                    // isVideo is true for MIME types such as video/mp4; any exception thrown while
                    // sharing becomes the error message.
                    boolean isVideo = model.getMimeType().contains("video/");
                    MediaShareUtils.shareToWhatsapp(activity, "", contentUri, isVideo);
                } catch (Exception e) {
                    MessageUtils.show(activity, getResources().getString(R.string.something_went_wrong));
                }
            }
        });
        shareButton.setOnClickListener(view1 -> {
            int currentItem = viewPager.getCurrentItem();
            VideoModel model = mediaList.get(currentItem);
            String mediaPath = model.getStr_path();
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            File file = new File(mediaPath);
            Uri contentUri = Uri.parse(mediaPath);
            // Same existence check as the other share button, so a missing document does nothing.
            DocumentFile documentFile = DocumentFile.fromTreeUri(requireContext().getApplicationContext(), contentUri);
            if (documentFile.exists()) {
                try {
                    intent.setType(model.getMimeType());
                    boolean isVideo = model.getMimeType().contains("video");
                    MediaShareUtils.shareMedia(activity, "", contentUri, isVideo);
                } catch (ActivityNotFoundException e) {
                    MessageUtils.show(activity, getResources().getString(R.string.something_went_wrong));
                }
            }
        });

        downloadButton.setOnClickListener(view1 -> {
            // Shown before the blocking save. The failure branch closes it at once, and the
            // delayed task closes it on success.
            getLoadingDialog().show();
            StoragePaths.createSaveDir();
            int currentItem = viewPager.getCurrentItem();
            VideoModel model = mediaList.get(currentItem);
            String mediaPath = model.getStr_path();
            // Takes the text after the last literal '/', e.g. a URI ending in "/x.mp4" gives
            // "x.mp4". This name is used only to build the scan path.
            String fileName = mediaPath.substring(mediaPath.lastIndexOf("/") + 1);
            try {
                Uri contentUri = Uri.parse(mediaPath);
                // Hands the URI and saveDirectory to MediaSaver.save. An IOException closes the
                // dialog, shows the error and skips the scan and the success toast.
                MediaSaver.save(getActivity(), contentUri, saveDirectory);
            } catch (IOException e) {
                e.printStackTrace();
                getLoadingDialog().dismiss();
                MessageUtils.show(activity, getResources().getString(R.string.something_went_wrong));
                return;
            }
            File newFile = new File(saveDirectory + fileName);
            String type;
            if (model.getStr_path().toString().endsWith(".mp4")) {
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
            // After a fixed 2000 ms, closes the dialog and shows success whatever the scan
            // reports.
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
            // fromSingleUri treats the string as a single document URI, unlike the tree lookup in
            // the share buttons.
            DocumentFile wpDirectory = DocumentFile.fromSingleUri(activity, Uri.parse(mediaPath));
            // A missing document changes nothing. Otherwise the model is removed before the page
            // at the same index, so later taps still match.
            if (wpDirectory.exists()) {
                wpDirectory.delete();
                mediaList.remove(currentItem);
                pagerAdapter.removeFragment(viewPager.getCurrentItem());
                pagerAdapter.notifyDataSetChanged();
                Toast.makeText(activity, getResources().getString(R.string.successfully_deleted), Toast.LENGTH_SHORT).show();
            }
        });
        // Saved items show delete and unsaved ones show download, never both.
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

        sheetDialog.setOnShowListener(new ExpandOnShowListener(sheetDialog));
        return sheetDialog;
    }

    /**
     * Built lazily from activity with the please-wait layout at full size. It is cancelable, so
     * back can close it before the 2000 ms dismiss, and that later dismiss then does nothing.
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

/*
 * Shows the media saved into the app's saved folder as a list, newest first, with long-press
 * multi-select. On view creation it either reads the folder at once or, when NetworkUtils reports
 * that a permission is required, shows relativeLayout in place of the list. loadFiles scans the
 * folder, builds VideoModelSaved entries for .mp4, .png and .jpg files, sorts them by
 * last-modified time and attaches a new adapter; refreshMedia and the activity-result callback
 * rerun it. mData is the list that the adapter, the selection code and the activity's mode
 * listener all read, and each load replaces it. The fragment also stores itself in static fields
 * of VideosAdapter, StatusFragment and WhatsappImageFragment and in fields of WhatsappActivity, so
 * those classes reach whichever instance created its view last.
 */
package app.media.viewer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import interfaces.ActivityCallbacks;
import app.listeners.FragmentActionClickListener;
import app.listeners.FragmentClickListener;
import app.listeners.RegisterCall;
import helpers.RecyclerClickHelper;
import app.ui.SavedVideosAdapter;
import app.ui.VideosAdapter;
import app.utils.NetworkUtils;
import helpers.StorageConstants;

import com.app.nativex.statussaver.R;
import com.app.nativex.statussaver.WhatsappActivity;
import com.app.nativex.statussaver.models.VideoModelSaved;
import com.app.nativex.statussaver.views.CustomRecyclerViewSaved;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

public class WhatsappSavedFragment extends Fragment {

    public TextView noResultText;
    public CustomRecyclerViewSaved recyclerView;
    /**
     * Turned on by the first long-press and set by the activity through ModeListener; while it is
     * on, a plain tap toggles an item's selection.
     */
    public boolean multiSelectMode = false;
    public LinearLayout notificationsLayout;
    public Animation fadeOutAnimation;
    /**
     * Each loadFiles call assigns both fields the same new list.
     */
    public ArrayList<VideoModelSaved> mData, videoList;
    /**
     * Both fields hold the attached WhatsappActivity, set together in onAttach.
     */
    public ActivityCallbacks listener, activityCallback;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RelativeLayout relativeLayout;
    public TextView negativeButton;

    public WhatsappSavedFragment() {
        // Activity-result launchers have to be registered before the fragment is created, which is
        // why all three registrations run in the constructor.
        registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new RegisterCall(this));
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only a RESULT_CANCELED return swaps relativeLayout back for the list and
                    // reloads the folder; any other result code changes nothing.
                    if (result.getResultCode() == Activity.RESULT_CANCELED) {
                        relativeLayout.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        loadFiles();
                    }
                });

        // RefreshPermissionCallback is used with mode 0 for the permission result and with mode 1,
        // below, for pull-to-refresh.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new RefreshPermissionCallback(this, 0));
    }

    public final ActivityResultLauncher<String[]> permissionLauncher;

    public static final int STYLE_DEFAULT = 0;
    public SavedVideosAdapter savedAdapter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any host that is not a WhatsappActivity fails the cast, and the exception is
            // rethrown with the host's description.
            activityCallback = listener = (WhatsappActivity) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement FragmentToActivity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_whatsapp_saved, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);

        noResultText = (TextView) view.findViewById(R.id.tv_NoResult);
        recyclerView = view.findViewById(R.id.rv_fileList);
        recyclerView.setEmptyView(view.findViewById(R.id.ll_no_content));
        notificationsLayout = view.findViewById(R.id.ll_notifications_images);
        TextView messageText = view.findViewById(R.id.tv_message);
        TextView emptyMessageText = view.findViewById(R.id.tv_message_empty);
        relativeLayout = view.findViewById(R.id.ll_permission_needed);
        negativeButton = view.findViewById(R.id.tv_allow);

        notificationsLayout.setOnClickListener(new FragmentActionClickListener(this));
        new ArrayList<>();

        // In the permission branch no load happens here, so mData stays null until a result or
        // refresh callback runs loadFiles.
        if (!NetworkUtils.isPermissionRequired()) {
            loadFiles();

        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }

        swipeRefreshLayout.setOnRefreshListener(new RefreshPermissionCallback(this, 1));
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        // Touch positions in the recycler are used as indexes into mData.
        recyclerView.addOnItemTouchListener(new RecyclerClickHelper(getActivity(), recyclerView, new RecyclerClickHelper.ClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                if (multiSelectMode)
                    toggleSelection(WhatsappSavedFragment.this, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // The first long-press switches every item into multi-select before toggling the
                // pressed one, so that item becomes the first selected; later long-presses only
                // toggle.
                if (!multiSelectMode) {
                    multiSelectMode = true;
                    for (VideoModelSaved videoModelSaved : mData) {
                        videoModelSaved.setMultiselectMode(multiSelectMode);
                    }
                }
                toggleSelection(WhatsappSavedFragment.this, position);
            }
        }));

        // These static fields keep pointing at this fragment until another instance creates its
        // view and overwrites them.
        VideosAdapter.callback = new ActivityCallback(this) {
        };

        StatusFragment.savedListener = new ImagesSavedListener(this) {

        };

        WhatsappImageFragment.savedListener = new VideosSavedListener(this) {

        };
        ((WhatsappActivity) getActivity()).savedModeListener = ((WhatsappActivity) getActivity()).multiSelectListener = new ModeListener() {

            @Override
            public void onMultiSelectModeChanged(boolean multimode) {
                // Before the first load mData is null, and a mode change is ignored, leaving
                // multiSelectMode as it was.
                if (mData == null) {
                    return;
                }
                multiSelectMode = multimode;
                for (VideoModelSaved videoModelSaved : mData) {
                    videoModelSaved.setMultiselectMode(multimode);
                    // Every mode change, on or off, clears all selections.
                    videoModelSaved.setSelected(false);
                }
                // savedAdapter is set whenever mData is non-null, because loadFiles assigns an
                // adapter each time it builds mData.
                savedAdapter.notifyDataSetChanged();
            }
        };

        // Throws NullPointerException at once if the fragment has no activity.
        Objects.requireNonNull(getActivity());
        ((WhatsappActivity) getActivity()).savedMediaTab = new SavedMediaTabImpl(this) {

        };


        negativeButton.setOnClickListener(new FragmentClickListener(this));

        return view;
    }

    /**
     * Positions at or past mData's size are ignored, and nothing changes without an attached
     * listener. After the toggle it counts every selected item and sends the count to the activity
     * as text; three selected items give "3 selected".
     */
    public static void toggleSelection(WhatsappSavedFragment whatsappSavedFragment, int position) {
        if (position < whatsappSavedFragment.mData.size()) {
            VideoModelSaved m = whatsappSavedFragment.mData.get(position);
            ArrayList<VideoModelSaved> vidSelected = new ArrayList<>();
            if (m != null && whatsappSavedFragment.listener != null) {
                m.toggle();
                for (VideoModelSaved selectedItem : whatsappSavedFragment.mData) {
                    if (selectedItem.isSelected()) {
                        vidSelected.add(selectedItem);
                    }
                }
                ((WhatsappActivity) whatsappSavedFragment.listener).setSelectionMode(true, vidSelected.size() + " selected",
                        whatsappSavedFragment);
                // Redraws all rows so the toggled state and the others appear current.
                whatsappSavedFragment.savedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds mData from the saved folder, newest first, and attaches a fresh adapter. If
     * listFiles returns null or an empty array, mData becomes empty.
     */
    public final void loadFiles() {
        File folder = new File(StorageConstants.savedFolder);

        // listFiles returns null when the path is not a directory or cannot be read.
        File[] files = folder.listFiles();
        if (files == null || files.length == 0) {
            videoList = mData = new ArrayList<>();
        }
        if (files != null) {
            try {
                if (files.length > 0) {
                    // Files compare by path name, so ids given below follow name order; the order
                    // shown comes from the last-modified sort further down.
                    Arrays.sort(files);
                    videoList = mData = new ArrayList<>();

                    // i counts every file, so ids skip non-media entries: with a.mp4, b.txt and
                    // c.jpg the ids are 0 and 2.
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        // Matching is by the case-sensitive suffix of the file URI, so names
                        // ending in .MP4 or .jpeg are left out.
                        if (Uri.fromFile(file).toString().endsWith(".mp4") ||
                                Uri.fromFile(file).toString().endsWith(".png") ||
                                Uri.fromFile(file).toString().endsWith(".jpg")

                        ) {
                            VideoModelSaved videoModelSaved = new VideoModelSaved();
                            long duration = 0L;

                            if (Uri.fromFile(file).toString().endsWith(".mp4")) {
                                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                                // Duration is in milliseconds. Images keep 0. The value is stored
                                // as an int.
                                // A video without a readable duration keeps 0 as well.
                                try {
                                    mediaMetadataRetriever.setDataSource(Uri.fromFile(file).toString());
                                    // extractMetadata can return null, which makes parseLong throw
                                    // NumberFormatException, a RuntimeException caught below.
                                    duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                } finally {
                                    // release runs in finally so the retriever's native resources
                                    // are freed even when reading fails.
                                    mediaMetadataRetriever.release();
                                }
                                videoModelSaved.setMimeType("video");
                            } else if (Uri.fromFile(file).toString().endsWith(".png") ||
                                    Uri.fromFile(file).toString().endsWith(".jpg")) {
                                videoModelSaved.setMimeType("image");

                            }


                            videoModelSaved.setSelected(false);
                            videoModelSaved.setStr_path(file.getAbsolutePath());
                            videoModelSaved.setStr_thumb("");
                            // The int cast wraps durations above Integer.MAX_VALUE milliseconds,
                            // about 24.8 days.
                            videoModelSaved.setDuration((int) duration);
                            videoModelSaved.setId(i);
                            videoModelSaved.setLastModified(file.lastModified());
                            mData.add(videoModelSaved);
                        }
                    }

                }
            } catch (Exception ex) {
                // An exception part way through the scan keeps the items added before it.
                ex.printStackTrace();
            }

        }
        // mData is null here only on a first load where sorting the files threw before the list
        // was created.
        if (mData != null) {

            if (mData.size() > 0) {
                // Newest first: items modified at 300 and 100 come out as 300 then 100, and equal
                // times keep the name order, since List.sort is stable.
                mData.sort(Comparator.comparingLong(VideoModelSaved::getLastModified).reversed());
                noResultText.setVisibility(View.GONE);
            } else noResultText.setVisibility(View.VISIBLE);
            // Each load builds new items with selection cleared and a new adapter rather than
            // updating the old one.
            savedAdapter = new SavedVideosAdapter(getActivity(), mData);
        } else savedAdapter = new SavedVideosAdapter(getActivity(), null);

        recyclerView.setAdapter(savedAdapter);
    }

    /**
     * Called through ImagesSavedListener / VideosSavedListener after a status tab saved files.
     */
    public void refreshMedia() {
        // Rescans the folder, so any current selection is lost along with the old items.
        loadFiles();
    }

    // The objects this tab hands out (VideosAdapter.callback, the status tabs' savedListener, the
    // activity's savedMediaTab / savedModeListener); their readers cast them back to reach it.
    public static class ActivityCallback implements VideosAdapter.ClickCallback {
        public final WhatsappSavedFragment fragment;

        public ActivityCallback(WhatsappSavedFragment fragment) {
            this.fragment = fragment;
        }
    }

    public static class ImagesSavedListener {
        public final WhatsappSavedFragment owner;

        public ImagesSavedListener(WhatsappSavedFragment owner) {
            this.owner = owner;
        }
    }

    public static class VideosSavedListener {
        public final WhatsappSavedFragment owner;

        public VideosSavedListener(WhatsappSavedFragment owner) {
            this.owner = owner;
        }
    }

    public static class SavedMediaTabImpl implements WhatsappActivity.SavedMediaTab {
        public final WhatsappSavedFragment owner;

        public SavedMediaTabImpl(WhatsappSavedFragment owner) {
            this.owner = owner;
        }
    }

    /**
     * SearchOpenClickListener's setMode is the tab's multi-select switch.
     */
    public abstract static class ModeListener implements WhatsappActivity.MultiSelectListener {
        public void setMode(boolean mode) {
            // Routes setMode to the same handler the activity calls, so both paths clear
            // selections the same way.
            onMultiSelectModeChanged(mode);
        }
    }

}

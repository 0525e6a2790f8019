/*
 * Fragment tab that lists status files from a folder tree the user grants through the system
 * folder picker, keyed by the current status source. updateVisibility reads the stored tree URI
 * for that source and either shows the permission panel or calls loadStatuses, which starts a
 * StatusLoader thread; getStatusFiles lists the tree's children. openFolderPicker launches the
 * picker, and the callback registered in the constructor stores the chosen URI, reruns
 * updateVisibility and refreshes the StatusFragment. onCreateView installs this fragment's
 * listeners on the host activity and on StatusFragment, and multiselect runs through
 * toggleSelection and the shared multiselectMode flag.
 */
package app.media.viewer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import interfaces.ActivityCallbacks;
import listeners.AllowPermissionClickListener;
import listeners.DialogCloseListener;
import listeners.NotificationsClickListener;
import helpers.RecyclerClickHelper;
import app.ui.VideosAdapter;
import helpers.AppPrefs;
import app.util.StatusFolders;

import com.app.nativex.statussaver.MyApp;
import com.app.nativex.statussaver.R;
import com.app.nativex.statussaver.WhatsappActivity;
import com.app.nativex.statussaver.models.UriFileModel;
import com.app.nativex.statussaver.models.VideoModel;
import com.app.nativex.statussaver.views.CustomRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class WhatsappImageFragment extends Fragment {
    public static ReloadListener reloadListener;
    public static SourceListener sourceListener;
    // Set by the saved tab to its WhatsappSavedFragment.VideosSavedListener.
    public static Object savedListener;
    public final Handler handler = new Handler();
    /**
     * Loaded in onCreateView; null until then.
     */
    public Animation fadeOutAnimation;
    public CustomRecyclerView recyclerView;
    /**
     * Shared by the item touch callbacks and the activity's mode listener: a long press turns it
     * on, and onMultiselectChanged sets it from the activity.
     */
    public boolean multiselectMode = false;
    /**
     * Assigned in the constructor because activity-result launchers must be registered before the
     * fragment is created; launching it from openFolderPicker delivers the picked tree to the
     * callback below.
     */
    public ActivityResultLauncher<Intent> folderPickerLauncher;

    /**
     * Set in onAttach to the host WhatsappActivity; toggleSelection does nothing while this is
     * null.
     */
    public ActivityCallbacks activityHost;
    public LinearLayout progressLayout;
    public LinearLayout notificationsLayout;
    public RelativeLayout noPermissionLayout;
    public TextView noResultText;
    public TextView allowText;
    public SwipeRefreshLayout swipeRefresh;
    // The same view, under the name DispatchingCallback reads.
    public SwipeRefreshLayout swipeRefreshLayout;
    public ArrayList<UriFileModel> images;
    /**
     * Read by toggleSelection and by the mode and touch callbacks; while it is null,
     * onMultiselectChanged returns early.
     */
    public ArrayList<VideoModel> videos;
    public VideosAdapter adapter;

    public WhatsappImageFragment() {
        this.folderPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImageHolder(this) {
            @Override
            public void onActivityResult(Object o) {
                // Only RESULT_OK is handled; a cancelled picker leaves preferences and views
                // unchanged.
                ActivityResult result = (ActivityResult) o;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Uri treeUri = result.getData().getData();
                    // only the WhatsApp ".Statuses" folder is accepted
                    if (treeUri.toString().endsWith(".Statuses")) {
                        Log.e("onActivityResult: ", "" + treeUri);
                        try {
                            // The persistable grant keeps the tree readable across restarts; a
                            // failure is only printed, and the URI is still stored below.
                            requireContext().getContentResolver().takePersistableUriPermission(treeUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Source 0 stores the URI under watreeuri and source 1 under wabfolder;
                        // any other source stores nothing, yet the refresh below still runs.
                        int source = AppPrefs.getInstance(MyApp.instance).prefs.getInt("currentstatussource", 0);
                        if (source == 0) {
                            AppPrefs.getInstance(MyApp.instance).prefs.edit().putString("watreeuri", treeUri.toString()).apply();
                        } else if (source == 1) {
                            AppPrefs.getInstance(MyApp.instance).prefs.edit().putString("wabfolder", treeUri.toString()).apply();
                        }
                        // Runs after the URI is stored, so it finds a non-empty key and starts
                        // loadStatuses.
                        updateVisibility();
                        // reloadListener must hold a StatusFragment.ReloadHandler before a
                        // folder is picked, or this cast fails.
                        StatusFragment statusListFragment = ((StatusFragment.ReloadHandler) reloadListener).fragment;
                        statusListFragment.refreshView();
                    } else {
                        // Any other folder, such as a tree URI ending in %2FMedia, gets the
                        // invalid-path dialog and is not stored.
                        Dialog dialog = new Dialog(getActivity(), R.style.AppThemeDialogWide);
                        dialog.setContentView(R.layout.dialog_invalid_path);
                        ImageView closeButton = dialog.findViewById(R.id.iv_close_dialog);
                        TextView tryAgainButton = dialog.findViewById(R.id.btn_try_again);
                        closeButton.setOnClickListener(new DialogCloseListener(dialog, 2));
                        // Inside this callback, this is the ImageHolder, so the retry listener
                        // gets the holder and the dialog.
                        tryAgainButton.setOnClickListener(new FolderRetryClickListener(this, dialog));
                        dialog.show();
                    }
                }
            }
        });
    }

    /**
     * Flips the selection of the item at position, then counts every selected item in videos and
     * reports the total to the activity, e.g. "2 selected" when two of five are selected. A
     * position at or beyond the list size, a null item or a missing host does nothing. The mode
     * flag it passes is always true.
     */
    public static void toggleSelection(WhatsappImageFragment fragment, int position) {
        if (position < fragment.videos.size()) {
            VideoModel video = fragment.videos.get(position);
            ArrayList<VideoModel> selectedVideos = new ArrayList<>();
            if (video != null && fragment.activityHost != null) {
                video.toggle();

                for (VideoModel video1 : fragment.videos) {
                    if (video1.isSelected()) {
                        selectedVideos.add(video1);
                    }
                }
                ((WhatsappActivity) fragment.activityHost).setSelectionMode(true, selectedVideos.size() + " selected", fragment);
                fragment.adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            activityHost = (WhatsappActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement FragmentToActivity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_whatsapp_image, container, false);


        swipeRefresh = view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout = swipeRefresh;

        RelativeLayout containerLay = view.findViewById(R.id.rl_recy);
        noResultText = view.findViewById(R.id.tv_NoResult);
        recyclerView = view.findViewById(R.id.rv_fileList);
        progressLayout = view.findViewById(R.id.ll_progress);
        ProgressBar progressBar = view.findViewById(R.id.pb_loading);
        notificationsLayout = view.findViewById(R.id.ll_notifications_images);
        TextView messageTV = view.findViewById(R.id.tv_message);
        noPermissionLayout = view.findViewById(R.id.ll_permission_needed);
        allowText = view.findViewById(R.id.tv_allow);

        notificationsLayout.setOnClickListener(new NotificationsClickListener(this));

        new ArrayList<>();
        // Needs noPermissionLayout, swipeRefresh and progressLayout bound above; with a stored
        // URI, loading already starts before the listeners below are installed.
        updateVisibility();
        swipeRefresh.setOnRefreshListener(new DispatchingCallback(this));
        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        // Replaces any earlier static StatusFragment.statusListener, so refreshPage reaches only
        // the most recently created view of this fragment.
        StatusFragment.statusListener = new StatusFragment.StatusListener() {
            @Override
            public void refreshPage() {
                updateVisibility();
            }
        };
        ((WhatsappActivity) getActivity()).imageModeListener = ((WhatsappActivity) getActivity()).multiselectListener = new ModeListener() {
            @Override
            public void onMultiselectChanged(boolean selectionEnabled) {
                if (videos == null) {
                    return;
                }
                multiselectMode = selectionEnabled;
                for (VideoModel model : videos) {
                    model.setMultiselectMode(multiselectMode);
                    model.setSelected(false);

                }
                adapter.notifyDataSetChanged();
            }
        };
        ((WhatsappActivity) getActivity()).imageRefreshListener = ((WhatsappActivity) Objects.requireNonNull(getActivity())).refreshCallback = new RefreshListener() {
            @Override
            public void onRefresh() {
                updateVisibility();
            }
        };
        ((WhatsappActivity) getActivity()).statusVideosTab = new StatusVideosTabImpl(this) {
        };

        recyclerView.addOnItemTouchListener(new RecyclerClickHelper(getActivity(), recyclerView, new RecyclerClickHelper.ClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Plain taps select only while multiselect is on; otherwise they are ignored here.
                if (multiselectMode) {
                    toggleSelection(WhatsappImageFragment.this, position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press outside multiselect turns it on and marks each model, then falls
                // through so the pressed item becomes the first selection.
                if (!multiselectMode) {
                    multiselectMode = !multiselectMode;
                    for (VideoModel model : videos) {
                        model.setMultiselectMode(multiselectMode);
                    }
                }
                toggleSelection(WhatsappImageFragment.this, position);
            }
        }));

        allowText.setOnClickListener(new AllowPermissionClickListener(this));


        return view;
    }

    /**
     * Shows the progress panel and the list, hides the permission panel, and starts a new
     * StatusLoader thread for this fragment on each call.
     */
    public void loadStatuses() {
        progressLayout.setVisibility(View.VISIBLE);
        noPermissionLayout.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.VISIBLE);
        final Thread thread = new Thread(new StatusLoader(this));
        thread.start();

    }


    /**
     * Returns one UriFileModel for every child of the stored tree, with no filtering by name or
     * type. It returns null when no URI is stored, when the source is neither 0 nor 1, when the
     * tree does not exist, or when it is not a readable, writable directory. An empty folder
     * yields an empty list rather than null. requireContext throws if the fragment is detached.
     */
    public final ArrayList<UriFileModel> getStatusFiles() {
        ArrayList<UriFileModel> statuses = new ArrayList<>();
        int source = AppPrefs.getInstance(MyApp.instance).prefs.getInt("currentstatussource", 0);

        String treeUriString = "";
        if (source == 0) {
            treeUriString = AppPrefs.getInstance(MyApp.instance).prefs.getString("watreeuri", "");
        } else if (source == 1) {
            treeUriString = AppPrefs.getInstance(MyApp.instance).prefs.getString("wabfolder", "");
        }
        if (!treeUriString.equals("")) {
            Uri treeUri = Uri.parse(treeUriString);
            DocumentFile treeDocument = DocumentFile.fromTreeUri(requireContext().getApplicationContext(), treeUri);

            if (treeDocument.exists()) {
                // the picked tree must be a directory that can be read and written
                if (treeDocument.isDirectory()
                        && treeDocument.canRead()
                        && treeDocument.canWrite()) {


                    final DocumentFile[] documentFiles = treeDocument.listFiles();

                    for (int i = 0; i < documentFiles.length; i++) {

                        DocumentFile file = documentFiles[i];
                        Uri currentUri = file.getUri();


                        statuses.add(new UriFileModel(file, currentUri, file.getName()));


                    }


                    // Set to true only after a successful listing; openFolderPicker sets it to
                    // false before the picker opens.
                    AppPrefs.getInstance(MyApp.instance).putValue("showappopenad", true);

                    return statuses;
                }
            }
        }
        return null;

    }


    /**
     * Shows the permission panel and hides the list when the current source has no stored tree
     * URI, and loads statuses otherwise; a source other than 0 or 1 changes nothing. E.g. source 1
     * with an empty wabfolder shows the panel even if watreeuri is set.
     */
    public final void updateVisibility() {
        String watreeuri = AppPrefs.getInstance(MyApp.instance).prefs.getString("watreeuri", "");
        String wabfolder = AppPrefs.getInstance(MyApp.instance).prefs.getString("wabfolder", "");
        int source = AppPrefs.getInstance(MyApp.instance).prefs.getInt("currentstatussource", 0);
        if (source == 0) {
            if (watreeuri.equals("")) {
                noPermissionLayout.setVisibility(View.VISIBLE);
                swipeRefresh.setVisibility(View.GONE);
            } else
                loadStatuses();
        } else if (source == 1) {
            if (wabfolder.equals("")) {
                noPermissionLayout.setVisibility(View.VISIBLE);
                swipeRefresh.setVisibility(View.GONE);
            } else
                loadStatuses();
        }
    }

    /**
     * Opens the system folder picker at the folder given by i on primary storage, but only when
     * the com.whatsapp package is installed; otherwise it shows a toast. The picked tree comes
     * back through folderPickerLauncher's callback.
     */
    public final void openFolderPicker(String i) {
        AppPrefs.getInstance(MyApp.instance).putValue("showappopenad", false);
        Context context = getActivity();
        File statusRoot = StatusFolders.rootDir;
        PackageManager packageManager = context.getPackageManager();
        boolean whatsappInstalledOrNot;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is how
            // installation is detected.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            whatsappInstalledOrNot = true;
        } catch (PackageManager.NameNotFoundException e) {
            whatsappInstalledOrNot = false;
        }
        if (whatsappInstalledOrNot) {
            Intent folderPickerIntent = null;

            StorageManager sm = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and later, the primary volume's tree intent supplies a root URI as
                // INITIAL_URI. Turning /root/ into /document/ and appending an encoded colon plus
                // i points it at that folder, so a value ending /root/primary becomes
                // /document/primary%3A followed by i.
                StorageVolume volume = sm.getPrimaryStorageVolume();
                Intent intent = volume.createOpenDocumentTreeIntent();
                Uri startDir = intent.getParcelableExtra("android.provider.extra.INITIAL_URI");

                String scheme = startDir.toString();
                scheme = scheme.replace("/root/", "/document/");
                scheme = scheme + "%3A" + i;

                intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(scheme));
                folderPickerIntent = intent;
            } else {

                // Older versions build the same kind of document URI by hand on the external
                // storage provider.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                String scheme = "content://com.android.externalstorage.documents/document/primary%3A" + i;
                intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(scheme));
                folderPickerIntent = intent;
            }
            // Asks for read, write, persistable and prefix grants; the result callback then takes
            // a persistable read and write permission on the picked tree.
            folderPickerIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            folderPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            folderPickerIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            folderPickerIntent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);


            folderPickerLauncher.launch(folderPickerIntent, null);


        } else {
            Toast.makeText(getActivity(), "Please Install WhatsApp For Download Status!!!!!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Declares no methods; the picker callback casts the static reloadListener to
     * StatusFragment.ReloadHandler to reach the status list.
     */
    public interface ReloadListener {

    }

    public interface SourceListener {

    }

    // Pull to refresh (DispatchingCallback) reloads as updateVisibility does.
    public void loadData() {
        updateVisibility();
    }

    // The folder picker's result callback; the invalid-folder dialog's retry reopens the picker
    // through its owner.
    public abstract static class ImageHolder implements ActivityResultCallback {
        public final WhatsappImageFragment owner;

        public ImageHolder(WhatsappImageFragment owner) {
            this.owner = owner;
        }
    }

    // Set as the activity's imageRefreshListener; the source listeners call refresh().
    public interface RefreshListener extends WhatsappActivity.RefreshCallback {
        default void refresh() {
            onRefresh();
        }
    }

    // Set as the activity's imageModeListener; setMode(false) leaves multiselect mode.
    public interface ModeListener extends WhatsappActivity.MultiselectListener {
        default void setMode(boolean multiselectMode) {
            onMultiselectChanged(multiselectMode);
        }
    }

    // Set as the activity's statusVideosTab; the selection bar's listeners act on its owner.
    public static class StatusVideosTabImpl implements WhatsappActivity.StatusVideosTab {
        public final WhatsappImageFragment owner;

        public StatusVideosTabImpl(WhatsappImageFragment owner) {
            this.owner = owner;
        }
    }

}

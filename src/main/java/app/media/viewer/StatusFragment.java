/*
 * Shows the status files of a folder the user granted through the system folder picker, choosing
 * between two saved tree URIs by the currentstatussource preference (0 or 1). refreshView either
 * starts loading, which shows the progress layout and starts a StatusLoader thread, or shows the
 * permission prompt when no URI is stored. launchFolderPicker opens the picker. A returned folder
 * ending in .Statuses is persisted in preferences and followed by a reload, while any other folder
 * opens a retry dialog that leads back into the picker. onCreateView wires tap and long-press
 * selection on the list and installs this fragment's refresh, multiselect and tab objects on the
 * host WhatsappActivity.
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

import com.app.nativex.statussaver.MyApp;
import com.app.nativex.statussaver.R;
import com.app.nativex.statussaver.WhatsappActivity;
import com.app.nativex.statussaver.models.UriFileModel;
import com.app.nativex.statussaver.models.VideoModel;
import com.app.nativex.statussaver.views.CustomRecyclerView;

import app.ui.VideosAdapter;
import helpers.RecyclerClickHelper;
import interfaces.ActivityCallbacks;
import listeners.AllowClickListener;
import listeners.DialogCloseListener;
import listeners.NotificationClickListener;
import helpers.AppPrefs;
import app.util.StatusFolders;

import java.io.File;
import java.util.ArrayList;

/**
 * Must be attached to a WhatsappActivity; onAttach rejects any other host.
 */
public class StatusFragment extends Fragment {
    public VideosAdapter adapter;
    public CustomRecyclerView fileList;
    public ActivityResultLauncher<Intent> folderPicker;
    /**
     * Toggled opposite to permissionLayout: visible while a folder URI is stored for the current
     * source, gone while the prompt shows.
     */
    public SwipeRefreshLayout swipeRefresh;
    // The same view, under the name DispatchingCallback reads.
    public SwipeRefreshLayout swipeRefreshLayout;
    public RelativeLayout permissionLayout;
    public TextView allowText;
    public LinearLayout notificationsLayout;
    /**
     * Shared by the tap and long-press handlers and the ModeListener; taps only change selection
     * while it is true.
     */
    public boolean multiselectMode = false;
    public ArrayList<VideoModel> videos;
    public ArrayList<UriFileModel> files;
    public TextView noResultText;
    public LinearLayout progressLayout;
    public Animation fadeOutAnimation;
    public ActivityCallbacks hostActivity;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it.
     */
    public final Handler handler = new Handler();
    public static StatusCallback sharedCallback;
    /**
     * Static, so one listener is shared by every instance and the last assignment wins; the picker
     * result calls refreshPage on it, so it has to be assigned before a valid folder comes back.
     */
    public static StatusListener statusListener;
    // Set by the saved tab to its WhatsappSavedFragment.ImagesSavedListener.
    public static Object savedListener;

    public StatusFragment() {
        final ActivityResultCallback<ActivityResult> callback = new ActivityResultCallback<ActivityResult>() {
            public void onActivityResult(final ActivityResult result) {
                // Only result 0 hides the permission prompt and reloads. Any other result leaves
                // the screen as it is.
                if (result.getResultCode() == Activity.RESULT_CANCELED) {
                    StatusFragment.this.permissionLayout.setVisibility(8);
                    StatusFragment.this.swipeRefresh.setVisibility(0);
                    StatusFragment.this.refreshView();
                }
            }
        };
        // AndroidX refuses registration once the fragment has passed its created state, so both
        // result callbacks are registered during construction.
        this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callback);
        final ActivityResultCallback<ActivityResult> callback2 = new ActivityResultCallback<ActivityResult>() {
            public void onActivityResult(final ActivityResult activityResult) {
                // Only an OK result is handled here; a cancelled picker changes nothing.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    final Uri data = activityResult.getData().getData();
                    // The chosen tree must end in .Statuses; a URI whose last segment is any other
                    // folder goes to the invalid-path dialog instead.
                    if (data.toString().endsWith(".Statuses")) {
                        Log.e("onActivityResult: ", "" + data);
                        try {
                            // Flags 3 asks for persistable read and write access so the URI keeps
                            // working after restarts; a failure is only printed and the URI is
                            // still saved below.
                            StatusFragment.this.requireContext().getContentResolver().takePersistableUriPermission(data, 3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The URI is stored under the key of the current source, so sources 0 and
                        // 1 each keep their own folder; any other source value saves nothing but
                        // still reloads.
                        if (AppPrefs.getInstance(MyApp.instance).prefs.getInt("currentstatussource", 0) == 0) {
                            AppPrefs.getInstance(MyApp.instance).prefs.edit().putString("watreeuri", data.toString()).apply();
                        } else if (AppPrefs.getInstance(MyApp.instance).prefs.getInt("currentstatussource", 0) == 1) {
                            AppPrefs.getInstance(MyApp.instance).prefs.edit().putString("wabfolder", data.toString()).apply();
                        }
                        StatusFragment.this.refreshView();
                        // Also reloads the other page through the static listener.
                        StatusFragment.statusListener.refreshPage();
                    } else {
                        final Dialog dialog = new Dialog(StatusFragment.this.getActivity(), R.style.AppThemeDialogWide);
                        dialog.setContentView(R.layout.dialog_invalid_path);
                        final ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_close_dialog);
                        final TextView textView = (TextView) dialog.findViewById(R.id.btn_try_again);
                        imageView.setOnClickListener((View.OnClickListener) new DialogCloseListener(dialog, 1));
                        // Try again reopens the picker for the current source through
                        // RetryClickListener.
                        textView.setOnClickListener((View.OnClickListener) new RetryClickListener(StatusFragment.this, dialog));
                        dialog.show();
                    }
                }
            }
        };
        this.folderPicker = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callback2);
    }

    /**
     * Toggles one item and shows the new selected count in the host bar; for example, with two
     * items already selected, tapping a third shows "3 selected". A position at or past the list
     * size, a null item or a null hostActivity changes nothing.
     */
    public static void toggleItemSelection(final StatusFragment fragment, final int position) {
        if (position < fragment.videos.size()) {
            final VideoModel videoModel = fragment.videos.get(position);
            final ArrayList<VideoModel> list = new ArrayList<>();
            if (videoModel != null && fragment.hostActivity != null) {
                videoModel.toggle();
                // Counts after the toggle by scanning every item, so the label always matches the
                // items' own flags.
                for (final VideoModel item : fragment.videos) {
                    if (item.isSelected()) {
                        list.add(item);
                    }
                }
                ((WhatsappActivity) fragment.hostActivity).setSelectionMode(true, list.size() + " selected", fragment);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Any host that is not a WhatsappActivity is rejected here, which the other methods rely
        // on when they cast hostActivity or getActivity().
        try {
            this.hostActivity = (WhatsappActivity) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.toString() + " must implement FragmentToActivity");
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_whatsapp_image, container, false);
        this.swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        this.swipeRefreshLayout = this.swipeRefresh;
        RelativeLayout rlRecy = (RelativeLayout) rootView.findViewById(R.id.rl_recy);
        this.noResultText = (TextView) rootView.findViewById(R.id.tv_NoResult);
        this.fileList = (CustomRecyclerView) rootView.findViewById(R.id.rv_fileList);
        this.progressLayout = (LinearLayout) rootView.findViewById(R.id.ll_progress);
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        this.notificationsLayout = (LinearLayout) rootView.findViewById(R.id.ll_notifications_images);
        TextView tvMessage = (TextView) rootView.findViewById(R.id.tv_message);
        this.permissionLayout = (RelativeLayout) rootView.findViewById(R.id.ll_permission_needed);
        this.allowText = (TextView) rootView.findViewById(R.id.tv_allow);
        this.notificationsLayout.setOnClickListener(new NotificationClickListener(this));
        new ArrayList<UriFileModel>();
        // Runs after all the lookups above because refreshView uses permissionLayout, swipeRefresh
        // and progressLayout.
        this.refreshView();
        this.swipeRefresh.setOnRefreshListener(new DispatchingCallback(this));
        this.fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        WhatsappImageFragment.reloadListener = new ReloadHandler(this) {
            public void reloadImages() {
            }
        };
        ((WhatsappActivity) getActivity()).statusModeListener = ((WhatsappActivity) getActivity()).multiselectListener = new ModeListener() {
            public void onMultiselectChanged(final boolean multiselectMode) {
                if (videos == null) {
                    return;
                }
                StatusFragment.this.multiselectMode = multiselectMode;
                for (final VideoModel videoModel : StatusFragment.this.videos) {
                    videoModel.setMultiselectMode(multiselectMode);
                    videoModel.setSelected(false);
                }
                StatusFragment.this.adapter.notifyDataSetChanged();
            }
        };
        ((WhatsappActivity) getActivity()).statusRefreshListener = ((WhatsappActivity) getActivity()).refreshListener = new RefreshListener() {
            public void onRefresh() {
                StatusFragment.this.refreshView();
            }
        };
        ((WhatsappActivity) getActivity()).statusImagesTab = new StatusImagesTabImpl(this) {
            public void onTabClick() {
            }
        };
        this.fileList.addOnItemTouchListener(
                new RecyclerClickHelper(getActivity(), this.fileList, new RecyclerClickHelper.ClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A plain tap only changes selection in multiselect mode and is ignored
                        // otherwise.
                        if (multiselectMode) {
                            toggleItemSelection(StatusFragment.this,position);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        // A long press outside multiselect first switches every item into
                        // multiselect mode, then toggles the pressed item so it becomes selected;
                        // inside multiselect it toggles just as a tap does.
                        if (!StatusFragment.this.multiselectMode) {
                            StatusFragment.this.multiselectMode = true;
                            for (final VideoModel videoModel : StatusFragment.this.videos) {
                                videoModel.setMultiselectMode(StatusFragment.this.multiselectMode);
                            }
                        }
                        StatusFragment.toggleItemSelection(StatusFragment.this, position);
                    }
                })
        );
        this.allowText.setOnClickListener(new AllowClickListener(this));
        return rootView;
    }

    // Lists the files of the saved status folder tree, or null when it is unset or not usable.
    public final ArrayList<UriFileModel> readSavedFiles() {
        final ArrayList<UriFileModel> list = new ArrayList<UriFileModel>();
        String s;
        if (AppPrefs.getInstance(MyApp.instance).prefs.getInt("currentstatussource", 0) == 0) {
            s = AppPrefs.getInstance(MyApp.instance).prefs.getString("watreeuri", "");
        } else {
            if (AppPrefs.getInstance(MyApp.instance).prefs.getInt("currentstatussource", 0) != 1) {
                s = "";
            } else {
                s = AppPrefs.getInstance(MyApp.instance).prefs.getString("wabfolder", "");
            }
        }
        // An unset key gives an empty string and so null, and so does a source other than 0 or 1.
        if (s.equals("")) {
            return null;
        }
        final DocumentFile tree = DocumentFile.fromTreeUri(requireContext().getApplicationContext(), Uri.parse(s));
        // A missing, non-directory, unreadable or unwritable tree gives null, while an empty but
        // usable folder gives an empty list, so callers must tell the two apart.
        if (tree.exists()) {
            if (!tree.isDirectory()) {
                return null;
            }
            if (!tree.canRead()) {
                return null;
            }
            if (!tree.canWrite()) {
                return null;
            }
            final DocumentFile[] listFiles = tree.listFiles();
            for (int i = 0; i < listFiles.length; ++i) {
                final DocumentFile documentFile = listFiles[i];
                final Uri uri = documentFile.getUri();
                list.add(new UriFileModel(documentFile, uri, documentFile.getName()));
            }
            // Marks a successful read; launchFolderPicker clears the same flag before opening the
            // picker.
            AppPrefs.getInstance(MyApp.instance).putBoolean("showappopenad", Boolean.TRUE);
            return list;
        }
        return null;
    }

    public void loadStatusFiles() {
        // Shows progress and the list area before the thread starts, so loading replaces the
        // permission prompt at once.
        this.progressLayout.setVisibility(0);
        this.permissionLayout.setVisibility(8);
        this.swipeRefresh.setVisibility(0);
        // Each call starts its own StatusLoader thread.
        new Thread(new StatusLoader(this)).start();
    }

    /**
     * Decides by the URI of the current source only; for example, source 1 with wabfolder empty
     * shows the permission prompt even when watreeuri is set. A source other than 0 or 1 returns
     * without changing any view.
     */
    public final void refreshView() {
        final String whatsappUri = AppPrefs.getInstance(MyApp.instance).prefs.getString("watreeuri", "");
        final String businessUri = AppPrefs.getInstance(MyApp.instance).prefs.getString("wabfolder", "");
        final int statusSource = AppPrefs.getInstance(MyApp.instance).prefs.getInt("currentstatussource", 0);
        if (statusSource != 0) {
            if (statusSource != 1) {
                return;
            }
            if (!businessUri.equals("")) {
                this.loadStatusFiles();
                return;
            }
        } else if (!whatsappUri.equals("")) {
            this.loadStatusFiles();
            return;
        }
        this.permissionLayout.setVisibility(0);
        this.swipeRefresh.setVisibility(8);
    }

    // Pull to refresh (DispatchingCallback) reloads as refreshView does.
    public void loadData() {
        this.refreshView();
    }

    // Leaves multiselect mode with nothing selected.
    public void resetSelection() {
        ((ModeListener) ((WhatsappActivity) getActivity()).statusModeListener).setMode(false);
    }

    // Opens the system folder picker at the given status folder, if WhatsApp is installed.
    public final void launchFolderPicker(final String s) {
        // Cleared here and set again by readSavedFiles after a successful read.
        AppPrefs.getInstance(MyApp.instance).putBoolean("showappopenad", Boolean.FALSE);
        final Context context = getActivity();
        final File folder = StatusFolders.folder;
        final PackageManager packageManager = context.getPackageManager();
        // getPackageInfo throws NameNotFoundException when the package is absent, leaving the flag
        // at 0 so the toast is shown instead.
        int whatsappInstalled = 0;
        try {
            packageManager.getPackageInfo("com.whatsapp", 1);
            whatsappInstalled = 1;
        } catch (PackageManager.NameNotFoundException ex) {}
        if (whatsappInstalled != 0) {
            final StorageManager storageManager = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
            Intent intent;
            String uri;
            // From API 29 the starting URI comes from the primary volume's own intent. Its /root/
            // segment becomes /document/, and %3A (an encoded colon) plus the folder is appended;
            // for example, .../root/primary becomes .../document/primary%3A followed by s. Older
            // versions build the same form from a fixed external storage document URI.
            if (Build.VERSION.SDK_INT >= 29) {
                intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
                uri = ((Uri)intent.getParcelableExtra("android.provider.extra.INITIAL_URI")).toString().replace("/root/", "/document/") + "%3A" + s;
            } else {
                intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                uri = "content://com.android.externalstorage.documents/document/primary%3A" + s;
            }
            intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(uri));
            // These ask for write, read, persistable and prefix URI grants, matching the
            // persistable permission taken in the result callback.
            intent.addFlags(2);
            intent.addFlags(1);
            intent.addFlags(128);
            intent.addFlags(64);
            // The result arrives in the second callback registered in the constructor.
            this.folderPicker.launch(intent, null);
        } else {
            Toast.makeText(getActivity(), "Please Install WhatsApp For Download Status!!!!!", Toast.LENGTH_SHORT).show();
        }
    }

    public interface StatusCallback {}

    public interface StatusListener {
        // Reloads the other status page after a folder has been granted.
        void refreshPage();
    }

    // Set as the activity's statusRefreshListener; the source listeners call refresh().
    public interface RefreshListener extends WhatsappActivity.RefreshListener {
        default void refresh() {
            onRefresh();
        }
    }

    // Set as the activity's statusModeListener; setMode(false) leaves multiselect mode.
    public interface ModeListener extends WhatsappActivity.MultiselectListener {
        default void setMode(boolean multiselectMode) {
            onMultiselectChanged(multiselectMode);
        }
    }

    // Set as the activity's statusImagesTab; the selection bar's listeners act on its owner.
    public abstract static class StatusImagesTabImpl implements WhatsappActivity.StatusImagesTab {
        public final StatusFragment owner;

        public StatusImagesTabImpl(StatusFragment owner) {
            this.owner = owner;
        }
    }

    // Set as WhatsappImageFragment.reloadListener, so a folder granted there reloads this page.
    public static class ReloadHandler implements WhatsappImageFragment.ReloadListener {
        public final StatusFragment fragment;

        public ReloadHandler(StatusFragment fragment) {
            this.fragment = fragment;
        }
    }
}

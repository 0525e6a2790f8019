package app.media.viewer;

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
import androidx.appcompat.widget.a1_2;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callbacks.ActivityCallbacks;
import contracts.StartForResultContract;
import listeners.AllowPermissionClickListener;
import listeners.DialogDismissListener;
import listeners.NotificationsClickListener;
import recycler.RecyclerItemClickListener;
import storage.DocumentFileBase;
import storage.DocumentsUtil;
import storage.SingleDocumentFile2;
import app.ui.VideosAdapter;
import util.AppPrefs;
import util.StatusFolders;

import com.app.nativex.statussaver.MyApp;
import com.app.nativex.statussaver.R;
import com.app.nativex.statussaver.WhatsappActivity;
import com.app.nativex.statussaver.models.UriFileModel;
import com.app.nativex.statussaver.models.VideoModel;
import com.app.nativex.statussaver.views.CustomRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Shows status media from a document tree picked through the system folder picker. The tree URI is
 * stored per source: "watreeuri" for source 0, "wabfolder" for source 1.
 */
public class WhatsappImageFragment extends Fragment {
    public static ReloadListener reloadListener;
    public static SourceListener sourceListener;
    public final Handler handler = new Handler();
    public Animation fadeOutAnimation;
    public CustomRecyclerView recyclerView;
    public boolean multiselectMode = false;
    public androidx.activity.result.b_2<Intent> folderPickerLauncher;

    public ActivityCallbacks activityHost;
    public LinearLayout progressLayout;
    public LinearLayout notificationsLayout;
    public RelativeLayout noPermissionLayout;
    public TextView noResultText;
    public TextView allowText;
    public SwipeRefreshLayout swipeRefresh;
    public ArrayList<UriFileModel> images;
    public ArrayList<VideoModel> videos;
    public VideosAdapter adapter;

    public WhatsappImageFragment() {
        // The picker result handler is built in the constructor, so it exists before any view is
        // created.
        this.folderPickerLauncher = a0(new StartForResultContract(), new androidx.activity.result.a_2() {
            @Override
            public void d(Object o) {
                ActivityResult result = (ActivityResult) o;
                // Only -1, the value of Activity.RESULT_OK, goes on. Any other result is dropped
                // without a message.
                if (result.n == -1) {
                    Uri treeUri = result.o.getData();
                    // only the WhatsApp ".Statuses" folder is accepted
                    if (treeUri.toString().endsWith(".Statuses")) {
                        Log.e("onActivityResult: ", "" + treeUri);
                        try {
                            // A persisted grant keeps the stored URI readable after a restart. If
                            // taking it fails, the error is only printed and the URI is still
                            // saved.
                            c0().getContentResolver().takePersistableUriPermission(treeUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A source other than 0 or 1 saves nothing, but the screen still refreshes
                        // and reloads.
                        int source = AppPrefs.getInstance(MyApp.instance).prefs.getInt("currentstatussource", 0);
                        if (source == 0) {
                            AppPrefs.getInstance(MyApp.instance).prefs.edit().putString("watreeuri", treeUri.toString()).apply();
                        } else if (source == 1) {
                            AppPrefs.getInstance(MyApp.instance).prefs.edit().putString("wabfolder", treeUri.toString()).apply();
                        }
                        updateVisibility();
                        // reloadListener must hold a StatusListFragment.ReloadHandler before a
                        // folder is picked, or this cast fails.
                        StatusListFragment statusListFragment = ((StatusListFragment.ReloadHandler) reloadListener).fragment;
                        statusListFragment.reload();
                    } else {
                        // Any other folder opens the invalid-path dialog, with a close button and
                        // a retry.
                        Dialog dialog = new Dialog(f(), R.style.AppThemeDialogWide);
                        dialog.setContentView(R.layout.dialog_invalid_path);
                        ImageView closeButton = dialog.findViewById(R.id.iv_close_dialog);
                        TextView tryAgainButton = dialog.findViewById(R.id.btn_try_again);
                        closeButton.setOnClickListener(new DialogDismissListener(dialog, 2));
                        tryAgainButton.setOnClickListener(new TryAgainClickListener(this, dialog));
                        dialog.show();
                    }
                }
            }
        });
    }

    /**
     * Positions past the end of the list are ignored. If activityHost is null, nothing is toggled.
     * The selected count is recomputed over the whole list on every call, so it cannot drift.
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
                ((WhatsappActivity) fragment.activityHost).updateSelectionMode(true, selectedVideos.size() + " selected", fragment);
                fragment.adapter.a.b();

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must be a WhatsappActivity. Any other context is rethrown as a
            // ClassCastException with a readable message.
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

        RelativeLayout containerLay = view.findViewById(R.id.rl_recy);
        noResultText = view.findViewById(R.id.tv_NoResult);
        recyclerView = view.findViewById(R.id.rv_fileList);
        progressLayout = view.findViewById(R.id.ll_progress);
        ProgressBar progressBar = view.findViewById(R.id.pb_loading);
        notificationsLayout = view.findViewById(R.id.ll_notifications_images);
        TextView messageTV = view.findViewById(R.id.tv_message);
        noPermissionLayout = view.findViewById(R.id.ll_permission_needed);
        allowText = view.findViewById(R.id.tv_allow);
        f();

        notificationsLayout.setOnClickListener(new NotificationsClickListener(this));

        new ArrayList<>();
        updateVisibility();
        swipeRefresh.setOnRefreshListener(new DispatchingCallback(this));
        fadeOutAnimation = AnimationUtils.loadAnimation(f(), R.anim.fade_out);
        AnimationUtils.loadAnimation(f(), android.R.anim.fade_in);
        StatusListFragment.peerCallback = new StatusListFragment.PeerCallback() {

        };
        ((WhatsappActivity) f()).multiselectListener = new WhatsappActivity.MultiselectListener() {
            @Override
            public void onMultiselectChanged(boolean selectionEnabled) {
                // Switching the mode either way clears every selection, so no item stays selected
                // across modes.
                multiselectMode = selectionEnabled;
                for (VideoModel model : videos) {
                    model.setMultiselectMode(multiselectMode);
                    model.setSelected(false);

                }
                adapter.a.b();
            }
        };
        ((WhatsappActivity) Objects.requireNonNull(f())).refreshCallback = new WhatsappActivity.RefreshCallback() {
            @Override
            public void onRefresh() {
                updateVisibility();
            }
        };
        ((WhatsappActivity) f()).statusVideosTab = new WhatsappActivity.StatusVideosTab() {
        };

        // A tap only toggles items in multiselect mode. A long press enters that mode first, then
        // toggles the pressed item.
        recyclerView.D.add(new RecyclerItemClickListener(f(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (multiselectMode) {
                    toggleSelection(WhatsappImageFragment.this, position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (!multiselectMode) {
                    // Every item gets the mode before the toggle, so the long-pressed item becomes
                    // the first selection.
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
     * The view changes happen on the calling thread. The listing itself runs on a new background
     * thread.
     */
    public void loadStatuses() {
        progressLayout.setVisibility(View.VISIBLE);
        noPermissionLayout.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.VISIBLE);
        final Thread thread = new Thread(new a1_2(this));
        thread.start();

    }


    /**
     * Returns null, not an empty list, when no folder is stored, when the tree is gone, or when it
     * is not a readable and writable directory. An empty folder gives an empty list.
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
        // An empty string means no folder has been picked for this source.
        if (!treeUriString.equals("")) {
            Uri treeUri = Uri.parse(treeUriString);
            DocumentFileBase treeDocument = DocumentFileBase.fromTreeUri(c0().getApplicationContext(), treeUri);

            if (treeDocument.exists()) {
                // Assumes fromTreeUri returns a SingleDocumentFile2 for a tree URI.
                SingleDocumentFile2 treeFile = (SingleDocumentFile2) treeDocument;
                // the picked tree must be a directory that can be read and written
                if ("vnd.android.document/directory".equals(DocumentsUtil.queryForString(treeFile.context, treeFile.uri, "mime_type", null))
                        && DocumentsUtil.canRead(treeFile.context, treeFile.uri)
                        && DocumentsUtil.canWrite(treeFile.context, treeFile.uri)) {


                    // With 5 entries, only indices 0 to 3 become models. A one-entry listing gives
                    // an empty list.
                    final DocumentFileBase[] documentFiles = treeDocument.listFiles();

                    // the last entry of the listing is left out
                    for (int i = 0; i < documentFiles.length - 1; i++) {

                        DocumentFileBase file = documentFiles[i];
                        Uri currentUri = file.getUri();


                        statuses.add(new UriFileModel(file, currentUri, file.getName()));


                    }


                    // Set back to true after a successful listing. openFolderPicker sets it to
                    // false before leaving for the picker.
                    AppPrefs.getInstance(MyApp.instance).putValue("showappopenad", true);

                    return statuses;
                }
            }
        }
        return null;

    }


    /**
     * For the current source, shows the permission panel when no folder is stored, and loads
     * otherwise. Other source values leave the views unchanged.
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
     * i is appended after "primary%3A", the encoded "primary:", so it must already be URL-encoded.
     */
    public final void openFolderPicker(String i) {
        // Cleared before the system picker takes the foreground.
        AppPrefs.getInstance(MyApp.instance).putValue("showappopenad", false);
        Context context = f();
        File statusRoot = StatusFolders.rootDir;
        PackageManager packageManager = context.getPackageManager();
        boolean whatsappInstalledOrNot;
        try {
            // Only the package "com.whatsapp" is checked. Without it, a toast is shown and no
            // picker opens.
            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            whatsappInstalledOrNot = true;
        } catch (PackageManager.NameNotFoundException e) {
            whatsappInstalledOrNot = false;
        }
        if (whatsappInstalledOrNot) {
            Intent folderPickerIntent = null;

            StorageManager sm = (StorageManager) f().getSystemService(Context.STORAGE_SERVICE);

            // From API 29 the volume supplies its own initial URI. Its "/root/" segment becomes
            // "/document/" so it names a folder. For example, ".../root/primary" becomes
            // ".../document/primary%3A" + i.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                StorageVolume volume = sm.getPrimaryStorageVolume();
                Intent intent = volume.createOpenDocumentTreeIntent();
                Uri startDir = intent.getParcelableExtra("android.provider.extra.INITIAL_URI");

                String scheme = startDir.toString();
                scheme = scheme.replace("/root/", "/document/");
                scheme = scheme + "%3A" + i;

                intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(scheme));
                folderPickerIntent = intent;
            } else {

                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                String scheme = "content://com.android.externalstorage.documents/document/primary%3A" + i;
                intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(scheme));
                folderPickerIntent = intent;
            }
            // The read, write, persistable and prefix grants let the result be persisted for the
            // whole subtree.
            folderPickerIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            folderPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            folderPickerIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            folderPickerIntent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);


            folderPickerLauncher.a(folderPickerIntent, null);


        } else {
            Toast.makeText(f(), "Please Install WhatsApp For Download Status!!!!!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Declares no methods. The result handler casts the static field to a concrete handler.
     */
    public interface ReloadListener {

    }

    public interface SourceListener {

    }

}

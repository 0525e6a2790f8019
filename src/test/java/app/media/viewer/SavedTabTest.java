/*
 * Robolectric tests of the saved tab, page 3 of the main pager, which lists the saved folder once
 * storage permission is held. Each test starts from an empty saved folder, with external storage
 * pointed at its grandparent and preferences cleared. Files are written with chosen modification
 * times to check which are listed, their order, video durations and overlays, and the empty view
 * after a refresh. Other cases cover a denied permission request and a status saved from the
 * images tab's row turning up here at once.
 */
package app.media.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nativex.statussaver.R;
import com.app.nativex.statussaver.WhatsappActivity;
import com.bumptech.glide.Glide;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import app.ui.SavedVideosAdapter;
import app.utils.NetworkUtils;
import helpers.AppPrefs;
import testsupport.StatusTree;

@RunWith(RobolectricTestRunner.class)
public class SavedTabTest {
    /**
     * A fresh empty saved folder for each test, set in setUp.
     */
    private File saved;

    @After
    public void stopImageLoads() {
        // Glide's threads may post a loaded thumbnail after the test; the next test's setup would
        // lay it out before its application exists. Stopping them waits for their jobs.
        Glide.tearDown();
    }

    @Before
    public void setUp() throws IOException {
        saved = StatusTree.emptySavedFolder();
        // The saved folder's path is fixed once per run; external storage (so FileProvider) must
        // match it.
        ShadowEnvironment.setExternalStorageDirectory(saved.getParentFile().getParentFile().toPath());
        // Clearing prefs drops any status tree URI a previous test stored, so tabs start without
        // one.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().clear().commit();
    }

    private static void grant() {
        // Granting on the application lets permission checks pass without a request being
        // answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NetworkUtils.STORAGE_PERMISSIONS);
    }

    private static WhatsappActivity start() {
        WhatsappActivity a = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        // Moves to page 3 without animation; the idle lets its fragment be created and laid out.
        a.viewPager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static WhatsappSavedFragment savedTab(WhatsappActivity a) {
        return (WhatsappSavedFragment) a.pagerAdapter.getItem(3);
    }

    private File write(String name, long modified) throws IOException {
        File file = new File(saved, name);
        // Each file holds its own name as text, so its content is never empty.
        FileUtils.writeStringToFile(file, name, "UTF-8");
        // The tab orders rows by this time, newest first.
        file.setLastModified(modified);
        return file;
    }

    private static SavedVideosAdapter.SavedVideoHolder holder(RecyclerView list, int position) {
        // Called before the lookup; the view it returns is not used.
        StatusTree.row(list, position);
        return (SavedVideosAdapter.SavedVideoHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void allowThenListsTheSavedMediaNewestFirstWithTheVideosDuration() throws IOException {
        // Modified times: d.txt at 4,000,000 is newest but not media, so the list is b.mp4
        // (3,000,000), c.png, a.jpg, then e.mp4 (500,000), four rows.
        write("a.jpg", 1_000_000L);
        File video = write("b.mp4", 3_000_000L);
        write("c.png", 2_000_000L);
        write("d.txt", 4_000_000L);
        write("e.mp4", 500_000L); // no readable duration
        // 125000 ms is 125 s, shown as "02:05" on row 0.
        ShadowMediaMetadataRetriever.addMetadata(Uri.fromFile(video).toString(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "125000");
        WhatsappActivity a = start();
        WhatsappSavedFragment f = savedTab(a);
        // Without the permission the panel shows and the list's swipe layout stays hidden.
        assertEquals(View.VISIBLE, f.relativeLayout.getVisibility());
        assertEquals(View.GONE, f.swipeRefreshLayout.getVisibility());

        grant();
        // With the permission already granted, tapping the panel's button loads the list straight
        // away.
        f.negativeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, f.relativeLayout.getVisibility());
        assertEquals(View.VISIBLE, f.swipeRefreshLayout.getVisibility());
        assertEquals(4, f.recyclerView.getAdapter().getItemCount());
        assertTrue(f.mData.get(0).getStr_path().endsWith("b.mp4"));
        assertTrue(f.mData.get(1).getStr_path().endsWith("c.png"));
        assertTrue(f.mData.get(2).getStr_path().endsWith("a.jpg"));
        assertEquals("02:05", holder(f.recyclerView, 0).duration.getText().toString());
        // e.mp4 has no duration metadata and shows "00:00".
        assertEquals("00:00", holder(f.recyclerView, 3).duration.getText().toString());
        // Only video rows show the video overlay.
        assertEquals(View.VISIBLE, holder(f.recyclerView, 0).videoLayout.getVisibility());
        assertEquals(View.GONE, holder(f.recyclerView, 1).videoLayout.getVisibility());
        assertEquals(View.GONE, f.getView().findViewById(R.id.ll_no_content).getVisibility());

        // Everything deleted elsewhere, then a refresh (as the swipe's listener runs it).
        FileUtils.cleanDirectory(saved);
        // A reload with the folder empty leaves zero rows and brings back the no-content view.
        f.loadFiles();
        assertEquals(0, f.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.ll_no_content).getVisibility());
    }

    @Test
    public void emptySavedFolderShowsTheEmptyView() {
        grant();
        WhatsappSavedFragment f = savedTab(start());
        assertEquals(View.GONE, f.relativeLayout.getVisibility());
        assertEquals(0, f.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.ll_no_content).getVisibility());
    }

    @Test
    public void deniedPermissionShowsTheToastAndKeepsThePanel() {
        WhatsappActivity a = start();
        WhatsappSavedFragment f = savedTab(a);
        // Without the grant the button asks the activity for permission; the request is answered
        // by hand below.
        f.negativeButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        // After the denial the panel stays up.
        assertEquals(View.VISIBLE, f.relativeLayout.getVisibility());
    }

    @Test
    public void aStatusSavedFromItsRowAppearsHere() throws Exception {
        grant();
        // Removes statuses left by an earlier test so the tree holds just s.jpg.
        FileUtils.deleteDirectory(new File(saved.getParentFile().getParentFile(), StatusTree.WHATSAPP_STATUSES));
        Uri tree = StatusTree.create(StatusTree.WHATSAPP_STATUSES, "s.jpg");
        // Storing the tree URI under "watreeuri" lets the tabs list statuses at start without the
        // picker.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().putString("watreeuri", tree.toString()).commit();
        WhatsappActivity a = start();
        StatusFragment images = (StatusFragment) a.pagerAdapter.getItem(1);
        StatusTree.waitForBothTabs(a);
        assertEquals(0, savedTab(a).recyclerView.getAdapter().getItemCount());
        // The saved tab's list grows right after the click, with no idle between.
        StatusTree.row(images.fileList, 0).findViewById(R.id.ll_download).performClick();
        assertEquals(1, savedTab(a).recyclerView.getAdapter().getItemCount());
        assertEquals(new File(saved, "s.jpg").getAbsolutePath(), savedTab(a).mData.get(0).getStr_path());
    }
}

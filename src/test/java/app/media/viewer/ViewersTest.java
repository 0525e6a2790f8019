/*
 * Robolectric tests of the three full-screen viewers: the status sheet opened from a row of the
 * images tab, the saved sheet opened from a row of the saved tab, and the slider activity started
 * with a media list in its intent. Each test gets an empty saved folder whose grandparent is
 * external storage, so FileProvider URIs resolve to it. Sheet tests build the activity through a
 * kept controller, tap a row, find the sheet among the fragments and check paging, shares through
 * the chooser, download or delete, and player release; two of them recreate the activity first.
 * Download failures are forced by blocking the saved folder or deleting the source.
 */
package app.media.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.nativex.statussaver.MediaSliderActivity;
import com.app.nativex.statussaver.R;
import com.app.nativex.statussaver.WhatsappActivity;
import com.app.nativex.statussaver.models.VideoModel;
import com.bumptech.glide.Glide;

import helpers.AppPrefs;
import testsupport.StatusTree;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    @After
    public void stopImageLoads() {
        // Glide's threads may post a loaded thumbnail after the test; the next test's setup would
        // lay it out before its application exists. Stopping them waits for their jobs.
        Glide.tearDown();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reset before each test by emptySavedFolder.
     */
    private File saved;
    /**
     * Kept from start() so recreate() can rebuild the same activity.
     */
    private ActivityController<WhatsappActivity> controller;

    @Before
    public void emptySavedFolder() throws IOException {
        saved = StatusTree.emptySavedFolder();
        // Created up front so files can be written into it directly.
        saved.mkdirs();
        // The saved folder's path is fixed once per run; external storage (so FileProvider) must
        // match it.
        ShadowEnvironment.setExternalStorageDirectory(saved.getParentFile().getParentFile().toPath());
    }

    private static void idle(long ms) {
        // Runs main-looper tasks due within the given time, including delayed ones such as a
        // two-second dismiss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static File write(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        FileUtils.writeStringToFile(file, name, "UTF-8");
        file.setLastModified(modified);
        return file;
    }

    private WhatsappActivity start() {
        controller = Robolectric.buildActivity(WhatsappActivity.class).setup();
        idle(100);
        // Leaves only activities the test's own taps start for sharedThroughChooser to read.
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller.get();
    }

    /** A configuration change: the activity and its sheet are built again. */
    private <T> T recreate(Class<T> sheet) {
        // Destroys and rebuilds the activity; the fragment manager restores the sheet, so shown()
        // finds the new instance, not the old one.
        controller.recreate();
        idle(100);
        return shown(controller.get(), sheet);
    }

    private static void tapRow(RecyclerView list, int row) {
        StatusTree.row(list, row).findViewById(R.id.rl_main).performClick();
        // The sheet is added through the main looper, so a short idle is needed before it can be
        // found.
        idle(100);
    }

    /** The ACTION_SEND inside the chooser the activity started. */
    private static Intent sharedThroughChooser(WhatsappActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static <T> T shown(WhatsappActivity activity, Class<T> type) {
        // Returns the first fragment of the type; with none it fails the test with the type's
        // name.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Status tree with a.jpg and b.jpg, a.jpg already saved; waits for both status tabs. */
    private WhatsappActivity startWithStatuses() throws Exception {
        // Clears statuses left by another test so the tree holds only the two files.
        FileUtils.deleteDirectory(new File(Environment.getExternalStorageDirectory(), StatusTree.WHATSAPP_STATUSES));
        Uri tree = StatusTree.create(StatusTree.WHATSAPP_STATUSES, "a.jpg", "b.jpg");
        AppPrefs.getInstance(app).prefs.edit().putString("watreeuri", tree.toString()).commit();
        // A copy in the saved folder is what marks a.jpg as saved; b.jpg has none.
        write(saved, "a.jpg", 1_000L);
        WhatsappActivity activity = start();
        StatusTree.waitForBothTabs(activity);
        return activity;
    }

    /** Saved tab: a picture (newest, row 0) and a video (row 1); taps the video. */
    private SavedVideoSheet openSavedSheet() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a.jpg is newer, 2,000,000 against 1,000,000, so it is row 0 and the video is row 1.
        write(saved, "a.jpg", 2_000_000L);
        File video = write(saved, "b.mp4", 1_000_000L);
        ShadowMediaMetadataRetriever.addMetadata(Uri.fromFile(video).toString(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        WhatsappActivity activity = start();
        // Tapping row 1, the video, opens the saved sheet.
        tapRow(((WhatsappSavedFragment) activity.pagerAdapter.getItem(3)).recyclerView, 1);
        return shown(activity, SavedVideoSheet.class);
    }

    @Test
    public void statusSheetOpensAtTheTappedRowSharesAndDownloadsIt() throws Exception {
        WhatsappActivity activity = startWithStatuses();
        StatusFragment tab = (StatusFragment) activity.pagerAdapter.getItem(1);
        // Rows 0 and 1 are bound, the unsaved b.jpg last; a.jpg's sheet offers delete.
        tapRow(tab.fileList, 0);
        // a.jpg has a saved copy, so its sheet offers delete.
        assertEquals(View.VISIBLE, shown(activity, StatusVideoSheet.class).deleteButton.getVisibility());
        shown(activity, StatusVideoSheet.class).dismiss();
        tapRow(tab.fileList, 1);
        StatusVideoSheet sheet = shown(activity, StatusVideoSheet.class);
        // Both statuses are pages, and the sheet opens on the tapped row's page, 1.
        assertEquals(2, sheet.viewPager.getAdapter().getCount());
        assertEquals(1, sheet.viewPager.getCurrentItem());
        // b.jpg is unsaved, so download shows and delete is hidden.
        assertEquals(View.VISIBLE, sheet.downloadButton.getVisibility());
        assertEquals(View.GONE, sheet.deleteButton.getVisibility());

        sheet.shareButton.performClick();
        Intent send = sharedThroughChooser(activity);
        // A status is shared by the URI string of its document, parsed as is, not through
        // FileProvider.
        assertEquals(Uri.parse(sheet.mediaList.get(1).getStr_path()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", send.getType());

        StatusTree.blockSavedFolder();
        sheet.downloadButton.performClick();
        // When the save fails the loading dialog is not shown and the error toast comes at once.
        assertFalse(sheet.getLoadingDialog().isShowing());
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        idle(2000);
        // Two seconds on, no later toast has replaced the error.
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());

        saved.delete();
        // Recreated after the folder is freed, so the retry runs on a rebuilt sheet.
        sheet = recreate(StatusVideoSheet.class);
        sheet.downloadButton.performClick();
        // The copy is written during the click and the dialog shows until a delayed dismiss.
        assertTrue(sheet.getLoadingDialog().isShowing());
        assertEquals("b.jpg", FileUtils.readFileToString(new File(saved, "b.jpg"), StandardCharsets.UTF_8));
        // Closed before the delayed dismiss.
        sheet.dismiss();
        idle(2000);
        // Even with the sheet closed first, the delayed step still hides the dialog and toasts
        // success.
        assertFalse(sheet.getLoadingDialog().isShowing());
        assertEquals(app.getString(R.string.successfully_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusSheetDeletesASavedStatusThroughItsDocumentAndKeepsTheCopy() throws Exception {
        WhatsappActivity activity = startWithStatuses();
        tapRow(((StatusFragment) activity.pagerAdapter.getItem(1)).fileList, 0);
        StatusVideoSheet sheet = shown(activity, StatusVideoSheet.class);
        // Deleting works through the status's document in the tree.
        sheet.deleteButton.performClick();
        // The deleted status's page is removed, leaving one.
        assertEquals(1, sheet.viewPager.getAdapter().getCount());
        assertEquals(app.getString(R.string.successfully_deleted), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), StatusTree.WHATSAPP_STATUSES + "/a.jpg").exists());
        // The saved copy of a.jpg is left in place.
        assertTrue(new File(saved, "a.jpg").exists());
    }

    @Test
    public void savedSheetPlaysTheTappedVideoSharesItAndReleasesThePlayer() throws IOException {
        SavedVideoSheet sheet = openSavedSheet();
        assertEquals(2, sheet.viewPager.getAdapter().getCount());
        assertEquals(1, sheet.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, sheet.deleteButton.getVisibility());
        assertEquals(View.GONE, sheet.downloadButton.getVisibility());
        // Page 1 is the video's page; its player is set to start as soon as it is ready.
        SavedMediaViewerFragment page = (SavedMediaViewerFragment) sheet.pagerAdapter.getItem(1);
        assertTrue(page.player.getPlayWhenReady());

        sheet.shareButton.performClick();
        Intent send = sharedThroughChooser((WhatsappActivity) sheet.activity);
        // Saved files are shared as FileProvider content URIs under this authority, which is why
        // external storage must match the saved folder.
        assertEquals(FileProvider.getUriForFile(app, "com.app.nativex.statussaver.provider", new File(saved, "b.mp4")),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("video/*", send.getType());

        sheet.dismiss();
        idle(100);
        // Dismissing the sheet releases the page's player and clears its field.
        assertNull(page.player);
    }

    @Test
    public void savedSheetDeletesTheCurrentFileAndPageAfterARecreation() throws IOException {
        openSavedSheet();
        SavedVideoSheet sheet = recreate(SavedVideoSheet.class);
        // Page 0 is a.jpg; deleting removes that file and its page.
        sheet.viewPager.setCurrentItem(0, false);
        sheet.deleteButton.performClick();
        assertFalse(new File(saved, "a.jpg").exists());
        assertEquals(1, sheet.viewPager.getAdapter().getCount());
        assertEquals("1", sheet.pagerAdapter.getPageTitle(0));
        assertEquals(app.getString(R.string.successfully_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToMessengerWithoutItShowsTheMessage() throws IOException {
        SavedVideoSheet sheet = openSavedSheet();
        // With activity checks on, starting an intent no installed activity handles throws, and
        // the button answers with the error toast.
        shadowOf(app).checkActivities(true);
        sheet.shareToWhatsAppButton.performClick();
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sliderPagesTheIntentsListAndDownloadsTheCurrentItem() throws IOException {
        ArrayList<VideoModel> videos = new ArrayList<>();
        for (String name : new String[]{"s1.jpg", "s2.jpg"}) {
            VideoModel model = new VideoModel();
            // Source files live in the cache folder, each holding its own name.
            model.setStr_path(write(app.getCacheDir(), name, 1_000L).getAbsolutePath());
            model.setMimeType("image/jpeg");
            videos.add(model);
        }
        // As VideosAdapter builds it.
        Intent intent = new Intent(app, MediaSliderActivity.class);
        // Extra keys the slider reads: the list and the starting position.
        intent.putParcelableArrayListExtra("media_list", videos);
        intent.putExtra("Item_position", 1);
        MediaSliderActivity slider = Robolectric.buildActivity(MediaSliderActivity.class, intent).setup().get();
        idle(100);
        assertEquals(2, slider.mediaPager.getAdapter().getCount());
        // Opens at the index given by "Item_position".
        assertEquals(1, slider.mediaPager.getCurrentItem());
        // The slider offers no delete.
        assertEquals(View.GONE, slider.deleteButton.getVisibility());

        // The status is gone before it is saved.
        new File(videos.get(1).getStr_path()).delete();
        // A missing source makes the save fail: no loading dialog, the error toast and no copy.
        slider.downloadButton.performClick();
        assertFalse(slider.loadingDialog.isShowing());
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(saved, "s2.jpg").exists());

        // Rewrites the source so the second save goes through.
        write(app.getCacheDir(), "s2.jpg", 1_000L);
        slider.downloadButton.performClick();
        // The copy exists right after the click; the dialog closes two seconds later with the
        // success toast.
        assertTrue(slider.loadingDialog.isShowing());
        assertTrue(new File(saved, "s2.jpg").exists());
        idle(2000);
        assertFalse(slider.loadingDialog.isShowing());
        assertEquals(app.getString(R.string.successfully_saved), ShadowToast.getTextOfLatestToast());
    }
}

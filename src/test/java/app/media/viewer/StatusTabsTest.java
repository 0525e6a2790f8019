/*
 * Robolectric tests of the images tab (page 1) and videos tab (page 2), which read statuses
 * through a document tree the user picks. Without a stored tree both show their permission panel;
 * tapping allow with the messenger installed starts the document-tree picker, and answering it
 * stores the tree URI and fills both lists. A tree of another folder brings up a dialog that can
 * reopen the picker or close, and without the messenger a toast is shown instead. The last test
 * saves a row's status, first with the saved folder blocked and then with it free.
 */
package app.media.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.app.nativex.statussaver.R;
import com.app.nativex.statussaver.WhatsappActivity;
import com.bumptech.glide.Glide;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import helpers.AppPrefs;
import testsupport.StatusTree;

@RunWith(RobolectricTestRunner.class)
public class StatusTabsTest {
    @After
    public void stopImageLoads() {
        // Glide's threads may post a loaded thumbnail after the test; the next test's setup would
        // lay it out before its application exists. Stopping them waits for their jobs.
        Glide.tearDown();
    }

    private static WhatsappActivity start() {
        WhatsappActivity a = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static StatusFragment images(WhatsappActivity a) {
        return (StatusFragment) a.pagerAdapter.getItem(1);
    }

    private static WhatsappImageFragment videos(WhatsappActivity a) {
        return (WhatsappImageFragment) a.pagerAdapter.getItem(2);
    }

    @Test
    public void withoutFolderBothTabsShowThePermissionPanel() {
        WhatsappActivity a = start();
        assertEquals(View.VISIBLE, images(a).permissionLayout.getVisibility());
        assertEquals(View.GONE, images(a).swipeRefresh.getVisibility());
        assertEquals(View.VISIBLE, videos(a).noPermissionLayout.getVisibility());
    }

    @Test
    public void pickedStatusesTreeListsImagesOnOneTabAndTheVideoOnTheOther() throws Exception {
        // Four entries: two images, one video and a .nomedia file that neither tab should list.
        Uri tree = StatusTree.create(StatusTree.WHATSAPP_STATUSES, "a.jpg", "b.jpg", "c.mp4", ".nomedia");
        // Without it, allow only toasts, as allowWithoutTheMessengerShowsTheToast shows.
        StatusTree.installMessenger();
        WhatsappActivity a = start();
        images(a).allowText.performClick();
        Intent picker = StatusTree.pickerRequest(a);
        assertEquals("android.intent.action.OPEN_DOCUMENT_TREE", picker.getAction());
        StatusTree.answerPicker(a, picker, tree);
        // The tabs list the tree asynchronously; this waits until each has its list.
        StatusTree.waitFor(() -> images(a).videos != null && videos(a).videos != null);
        // The picked tree is kept under "watreeuri" so later starts skip the picker.
        assertEquals(tree.toString(), AppPrefs.getInstance(a).prefs.getString("watreeuri", ""));
        assertEquals(View.GONE, images(a).permissionLayout.getVisibility());
        // Every entry is listed, the last one too; .nomedia is neither an image nor a video.
        assertEquals(2, images(a).fileList.getAdapter().getItemCount());
        // b.jpg, the last image in the tree, is at index 1, so the listing does not drop its final
        // entry.
        assertTrue(images(a).videos.get(1).getStr_path().endsWith("b.jpg"));
        assertEquals(1, videos(a).recyclerView.getAdapter().getItemCount());
        assertTrue(videos(a).videos.get(0).getStr_path().endsWith("c.mp4"));
        assertEquals(View.GONE, videos(a).noResultText.getVisibility());
    }

    @Test
    public void otherTreeOpensTheInvalidFolderDialogWhoseRetryReopensThePicker() throws Exception {
        // A tree named Download, not the statuses folder, so it fails the folder check.
        Uri other = StatusTree.create("Download", "a.jpg");
        StatusTree.installMessenger();
        WhatsappActivity a = start();
        videos(a).allowText.performClick();
        StatusTree.answerPicker(a, StatusTree.pickerRequest(a), other);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Try again closes the dialog and starts the picker once more.
        dialog.findViewById(R.id.btn_try_again).performClick();
        assertFalse(dialog.isShowing());
        Intent again = StatusTree.pickerRequest(a);
        assertNotNull(again);
        StatusTree.answerPicker(a, again, other);
        Dialog second = ShadowDialog.getLatestDialog();
        // The close icon only closes the dialog: no picker starts and no tree is stored.
        second.findViewById(R.id.iv_close_dialog).performClick();
        assertFalse(second.isShowing());
        assertNull(StatusTree.pickerRequest(a));
        assertEquals("", AppPrefs.getInstance(a).prefs.getString("watreeuri", ""));
    }

    @Test
    public void allowWithoutTheMessengerShowsTheToast() {
        WhatsappActivity a = start();
        images(a).allowText.performClick();
        assertEquals("Please Install WhatsApp For Download Status!!!!!", ShadowToast.getTextOfLatestToast());
        assertNull(StatusTree.pickerRequest(a));
    }

    @Test
    public void rowDownloadPutsTheStatusInTheSavedFolder() throws Exception {
        File saved = StatusTree.emptySavedFolder();
        Uri tree = StatusTree.create(StatusTree.WHATSAPP_STATUSES, "a.jpg", "c.mp4");
        // A stored tree makes both tabs load at start.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().putString("watreeuri", tree.toString()).commit();
        WhatsappActivity a = start();
        StatusTree.waitFor(() -> images(a).videos != null && videos(a).videos != null);
        View row = StatusTree.row(images(a).fileList, 0);
        // From here the save cannot write into the saved folder.
        StatusTree.blockSavedFolder();
        row.findViewById(R.id.ll_download).performClick();
        // The failure toasts at once, during the click.
        assertEquals(a.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        // Two seconds later the row still offers download and never shows the completed state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_download).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_download_complete).getVisibility());

        // With saved removed, the next save gets through and copies the status's content, its own
        // name, into the folder.
        saved.delete();
        row.findViewById(R.id.ll_download).performClick();
        assertEquals("a.jpg", FileUtils.readFileToString(new File(saved, "a.jpg"), StandardCharsets.UTF_8));
        // The progress view shows right after the click; the completed view replaces it within two
        // seconds.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_download_progress).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_download_complete).getVisibility());
        // A new listing shows the row as saved.
        images(a).loadData();
        // The progress view is hidden again once the new listing is done.
        StatusTree.waitFor(() -> images(a).progressLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, StatusTree.row(images(a).fileList, 0).findViewById(R.id.ll_download_complete).getVisibility());
    }
}

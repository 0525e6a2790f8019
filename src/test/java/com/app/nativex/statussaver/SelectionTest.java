/*
 * Drives selection mode on the saved page and the status image page: a long press starts it, taps
 * add rows, and a bar offers select-all, share, delete and save. Files are real. setUp empties the
 * app's saved folder and points external storage two levels above it, so FileProvider URIs and the
 * status tree resolve under the same root. open() builds a fresh activity for each test and keeps
 * it in the field a, which label() and back() read. Touches go straight into the list's touch
 * interception, and the main looper's clock is advanced by hand between steps. Any test that
 * stores a status folder must wait for both loaders.
 */
package com.app.nativex.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.media.viewer.StatusFragment;
import app.media.viewer.WhatsappImageFragment;
import app.media.viewer.WhatsappSavedFragment;
import app.utils.NetworkUtils;
import com.app.nativex.statussaver.models.VideoModel;
import com.bumptech.glide.Glide;
import helpers.AppPrefs;
import testsupport.StatusTree;

@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
    /**
     * The app's saved folder, emptied before each test; savedPage writes into it and the delete
     * and save tests check it.
     */
    private File saved;
    /**
     * The activity under test; set only by open(), so open must run before label(), back() or
     * press().
     */
    private WhatsappActivity a;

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
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().clear().commit();
        // Storage permissions are granted before any activity is built, so the pages don't start
        // out showing their permission panels.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NetworkUtils.STORAGE_PERMISSIONS);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The saved page with a.jpg, b.jpg, c.png (newest last). */
    private WhatsappSavedFragment savedPage() throws IOException {
        String[] names = {"a.jpg", "b.jpg", "c.png"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(saved, names[i]);
            FileUtils.writeStringToFile(file, names[i], "UTF-8");
            // Timestamps of 1,000,000, 2,000,000 and 3,000,000 ms. The delete test shows rows
            // sorted newest first: row 0 is c.png, row 1 is b.jpg, row 2 is a.jpg.
            file.setLastModified(1_000_000L * (i + 1));
        }
        return (WhatsappSavedFragment) open(3);
    }

    private androidx.fragment.app.Fragment open(int page) {
        // A new activity on each call; an earlier one from the same test is simply left behind.
        a = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        // Without smooth scrolling the page changes at once, and the short idle then runs what the
        // change posted.
        a.viewPager.setCurrentItem(page, false);
        idle(10);
        return a.pagerAdapter.getItem(page);
    }

    // Straight to the list's touch handling (its item-touch helper), at the row's centre in the
    // list as the window laid it out.
    private void press(RecyclerView list, int position, boolean longPress) {
        // Lets the list lay out its rows first; a row not laid out has no view holder, and
        // itemView would throw.
        idle(100);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the list, which is the frame the list's touch
        // handling expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // Both events share this down time, so they read as one gesture.
        long down = SystemClock.uptimeMillis();
        list.onInterceptTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // 1000 ms of looper time is longer than the platform long-press timeout, and 50 ms is
        // shorter, so the same gesture becomes a long press or a tap.
        idle(longPress ? 1000 : 50);
        list.onInterceptTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Gives the click or long-press callbacks and the label update time to run.
        idle(500);
    }

    /** Long press on row 0, tap on row 1. */
    private void selectTwo(RecyclerView list) {
        press(list, 0, true);
        press(list, 1, false);
        // With no selection mode yet, the long press selects row 0; the tap then adds row 1.
        assertEquals("2 selected", label());
    }

    private String label() {
        return ((TextView) a.findViewById(R.id.tv_selection_count)).getText().toString();
    }

    @Test
    public void longPressAndTapSelectTwoAndSelectAllTogglesAll() throws IOException {
        WhatsappSavedFragment f = savedPage();
        selectTwo(f.recyclerView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_selection).getVisibility());
        // Select-all toggles: with 2 of 3 selected it selects all 3, and a second click clears all
        // of them to 0.
        a.findViewById(R.id.iv_select_all).performClick();
        assertEquals("3 selected", label());
        a.findViewById(R.id.iv_select_all).performClick();
        assertEquals("0 selected", label());
    }

    @Test
    public void shareStartsOneChooserWithTheSelectedUris() throws IOException {
        WhatsappSavedFragment f = savedPage();
        selectTwo(f.recyclerView);
        a.findViewById(R.id.iv_share).performClick();
        // Share starts one chooser wrapping a send-multiple intent; the check on the last line
        // shows it starts nothing else.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> expected = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // URIs are built with the same provider authority the app must use, from rows 0 and 1
            // in adapter order, and compared as an ordered list.
            expected.add(FileProvider.getUriForFile(a, "com.app.nativex.statussaver.provider", new File(f.mData.get(i).getStr_path())));
        }
        assertEquals(expected, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void deleteRemovesTheSelectedFilesAndLeavesOneRow() throws IOException {
        WhatsappSavedFragment f = savedPage();
        selectTwo(f.recyclerView);
        a.findViewById(R.id.iv_delete).performClick();
        // Rows 0 and 1 are c.png and b.jpg by modification time, so a.jpg is the one file left and
        // one row remains.
        assertEquals("Successfully deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(saved, "c.png").exists());
        assertFalse(new File(saved, "b.jpg").exists());
        assertTrue(new File(saved, "a.jpg").exists());
        assertEquals(1, f.recyclerView.getAdapter().getItemCount());
    }

    /** Status images x.jpg, y.jpg, z.jpg and the video v.mp4 in the stored folder. */
    private void statuses() throws IOException {
        // Clears folders left by an earlier test, because external storage sits at the same root
        // for every test.
        FileUtils.deleteDirectory(new File(saved.getParentFile().getParentFile(), StatusTree.WHATSAPP_STATUSES));
        Uri tree = StatusTree.create(StatusTree.WHATSAPP_STATUSES, "x.jpg", "y.jpg", "z.jpg", "v.mp4");
        // Stores the tree URI under "watreeuri", the key the status pages read to find their
        // folder.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().putString("watreeuri", tree.toString()).commit();
    }

    @Test
    public void saveCopiesTheSelectedStatusesAndShowsTheCount() throws Exception {
        statuses();
        StatusFragment images = (StatusFragment) open(1);
        // Both status pages start loaders once a folder is stored, and neither may post after the
        // test ends.
        StatusTree.waitForBothTabs(a);
        selectTwo(images.fileList);
        a.findViewById(R.id.iv_save).performClick();
        // The copies exist before any idle, so they are written while the click is handled; the
        // message appears only after the looper runs.
        assertEquals(2, saved.list().length);
        idle(1000);
        // The message starts with a space and is shown both as a toast and in the page's own
        // message view.
        assertEquals(" 2 images downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(" 2 images downloaded", ((TextView) images.getView().findViewById(R.id.tv_message)).getText().toString());
        // The saved page lists them at once.
        assertEquals(2, ((WhatsappSavedFragment) a.pagerAdapter.getItem(3)).mData.size());
    }

    @Test
    public void saveThatCannotWriteShowsTheErrorAndNoCount() throws Exception {
        statuses();
        // A plain file now sits where the saved folder goes, so every copy fails.
        StatusTree.blockSavedFolder();
        StatusFragment images = (StatusFragment) open(1);
        StatusTree.waitForBothTabs(a);
        selectTwo(images.fileList);
        a.findViewById(R.id.iv_save).performClick();
        idle(1000);
        assertEquals(a.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());

        a.viewPager.setCurrentItem(2, false);
        // The second page's save also fails against the blocked folder; the count of 2 toasts
        // shows one error per save, with no success message between them.
        press(((WhatsappImageFragment) a.pagerAdapter.getItem(2)).recyclerView, 0, true);
        a.findViewById(R.id.iv_save).performClick();
        idle(1000);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(a.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachActionWithNothingSelectedShowsItsToast() throws Exception {
        statuses();
        // savedPage leaves the activity on page 3, where share and delete act; a folder is stored,
        // so both loaders are awaited before the test ends.
        savedPage();
        StatusTree.waitForBothTabs(a);
        a.findViewById(R.id.iv_share).performClick();
        assertEquals("Select images/videos to share", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.iv_delete).performClick();
        assertEquals("Select videos to delete", ShadowToast.getTextOfLatestToast());
        // Save is tried on page 1, and its toast only appears after the looper runs.
        a.viewPager.setCurrentItem(1, false);
        a.findViewById(R.id.iv_save).performClick();
        idle(1000);
        assertEquals("Select images to download", ShadowToast.getTextOfLatestToast());
    }

    /** The back key as the system sends it. */
    private void back() {
        // Both the down and the up events are sent, because back handling reacts to the full key
        // press.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
    }

    @Test
    public void backLeavesSelectionModeThenShowsTheExitSheet() throws Exception {
        statuses();
        StatusFragment images = (StatusFragment) open(1);
        StatusTree.waitForBothTabs(a);
        press(images.fileList, 0, true);
        assertEquals("1 selected", label());
        // The first back only leaves selection mode: the bar hides, every model is deselected, and
        // no exit sheet is added.
        back();
        assertEquals(View.GONE, a.findViewById(R.id.ll_selection).getVisibility());
        for (VideoModel model : images.videos) {
            assertFalse(model.isSelected());
        }
        assertNull(a.getSupportFragmentManager().findFragmentByTag("exit"));
        // With no selection left, back adds the fragment tagged "exit".
        back();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("exit"));
    }
}

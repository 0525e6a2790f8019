/*
 * Drives WhatsappActivity under Robolectric through its page adapter, its source entries, its
 * search bar and the splash that opens it. Each test starts with cleared preferences, and the
 * activity reads them when it is built. The selected source is stored as an int under
 * "currentstatussource": 0, 1 or 2 for the three entries. The @After teardown stops image loads so
 * that no callback runs into the next test.
 */
package com.app.nativex.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.media.viewer.StatusFragment;
import app.media.viewer.WhatsappImageFragment;
import helpers.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The same preference object the activity reads, fetched again for each test so that tests can
     * seed it and check it.
     */
    private SharedPreferences prefs;

    @After
    public void stopImageLoads() {
        // Glide's threads may post a loaded thumbnail after the test; the next test's setup would
        // lay it out before its application exists. Stopping them waits for their jobs.
        Glide.tearDown();
    }

    @Before
    public void clearPrefs() {
        prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs;
        // commit writes synchronously, so the activity built afterwards sees the cleared store.
        prefs.edit().clear().commit();
    }

    private static WhatsappActivity start() {
        WhatsappActivity a = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        // Runs the work posted during setup, such as the pages' first loads, before the test
        // inspects anything.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    // The refresh of both status pages shows their permission panels again (no folder is stored).
    private static void hidePanels(WhatsappActivity a) {
        ((StatusFragment) a.pagerAdapter.getItem(1)).permissionLayout.setVisibility(View.GONE);
        ((WhatsappImageFragment) a.pagerAdapter.getItem(2)).noPermissionLayout.setVisibility(View.GONE);
    }

    /**
     * Used after hidePanels, so a VISIBLE result can only come from the refresh that the source
     * change triggered.
     */
    private static void assertPanelsShown(WhatsappActivity a) {
        assertEquals(View.VISIBLE, ((StatusFragment) a.pagerAdapter.getItem(1)).permissionLayout.getVisibility());
        assertEquals(View.VISIBLE, ((WhatsappImageFragment) a.pagerAdapter.getItem(2)).noPermissionLayout.getVisibility());
    }

    @Test
    public void splashOpensTheMainScreenAfterTheCountdown() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started before the main looper's clock passes the countdown.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // 1100 ms of looper time takes the clock past the countdown, so its delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WhatsappActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenHasFourPagesAndTheStoredSourcesTitle() {
        // Seeded before the activity is built, because the title and the selected entry are read
        // at creation.
        prefs.edit().putInt("currentstatussource", 1).commit();
        WhatsappActivity a = start();
        // Four pages, indices 0 to 3, with index 3 titled "Saved".
        assertEquals(4, a.pagerAdapter.getCount());
        assertEquals("Saved", a.pagerAdapter.getPageTitle(3));
        assertEquals("WA Business", a.sourceTitle.getText().toString());
        assertTrue(a.findViewById(R.id.tv_source_business).isSelected());
    }

    @Test
    public void whatsappEntryOnTheChatPageGoesToImagesAndRefreshes() {
        WhatsappActivity a = start();
        hidePanels(a);
        // No page is set, so the click happens on page 0, where the activity opens.
        a.findViewById(R.id.tv_source_whatsapp).performClick();
        // The default of -1 tells a missing key apart from a stored 0.
        assertEquals(0, prefs.getInt("currentstatussource", -1));
        assertEquals("WhatsApp", a.sourceTitle.getText().toString());
        // From page 0 the source change moves to page 1.
        assertEquals(1, a.viewPager.getCurrentItem());
        assertTrue(a.findViewById(R.id.tv_source_whatsapp).isSelected());
        assertPanelsShown(a);
    }

    @Test
    public void businessEntryOnTheSavedPageGoesToImagesAndRefreshes() {
        WhatsappActivity a = start();
        // From the last page, index 3, the source change also moves back to page 1.
        a.viewPager.setCurrentItem(3);
        hidePanels(a);
        a.findViewById(R.id.tv_source_business).performClick();
        assertEquals(1, prefs.getInt("currentstatussource", -1));
        assertEquals("WA Business", a.sourceTitle.getText().toString());
        assertEquals(1, a.viewPager.getCurrentItem());
        assertPanelsShown(a);
    }

    @Test
    public void gbEntryOnTheVideosPageStaysThere() {
        WhatsappActivity a = start();
        // Starting on page 2, the click keeps page 2 and only changes the source and the title.
        a.viewPager.setCurrentItem(2);
        a.findViewById(R.id.tv_source_gb).performClick();
        assertEquals(2, prefs.getInt("currentstatussource", -1));
        assertEquals("GB WhatsApp", a.sourceTitle.getText().toString());
        assertEquals(2, a.viewPager.getCurrentItem());
        assertTrue(a.findViewById(R.id.tv_source_gb).isSelected());
        // Selecting one entry clears the selection state of the others.
        assertFalse(a.findViewById(R.id.tv_source_whatsapp).isSelected());
    }

    @Test
    public void searchOpensAndClosesAgain() {
        WhatsappActivity a = start();
        a.findViewById(R.id.iv_search).performClick();
        assertEquals(View.GONE, a.headerLayout.getVisibility());
        assertEquals(View.VISIBLE, a.searchLayout.getVisibility());
        // While search is open the pager's swipe flag is off, so swiping can't change the page
        // under the query.
        assertFalse(a.viewPager.swipeEnabled);
        a.searchCloseView.performClick();
        assertEquals(View.VISIBLE, a.headerLayout.getVisibility());
        assertEquals(View.GONE, a.searchLayout.getVisibility());
        assertEquals(View.GONE, a.searchCloseView.getVisibility());
        assertTrue(a.viewPager.swipeEnabled);
        // On the Images page before a folder is granted (its list not loaded).
        a.viewPager.setCurrentItem(1);
        // Search must still open when the page's list has not been loaded.
        a.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, a.searchLayout.getVisibility());
    }
}

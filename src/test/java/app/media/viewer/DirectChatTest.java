/*
 * Robolectric tests of page 0 of the main pager, which opens a chat for a phone number, and of the
 * country picker activity it starts. The page's default country comes from the TelephonyManager
 * network country ISO, with the United States for an empty or unknown code. Picker tests type into
 * its search field and lay the list out to read the filtered rows and their highlight spans; a
 * pick is carried back by replaying the picker's result into the main activity. The last two tests
 * check that a valid number starts exactly one view intent and that bad input starts none and
 * toasts.
 */
package app.media.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.nativex.statussaver.CountryActivity;
import com.app.nativex.statussaver.R;
import com.app.nativex.statussaver.WhatsappActivity;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DirectChatTest {
    /**
     * Set by open() so tests can inspect what this activity started.
     */
    private WhatsappActivity activity;

    @After
    public void stopImageLoads() {
        // Glide's threads may post a loaded thumbnail after the test; the next test's setup would
        // lay it out before its application exists. Stopping them waits for their jobs.
        Glide.tearDown();
    }

    /** Starts the app's main screen with the given network country and returns its page 0. */
    private PhoneNumberFragment open(String networkIso) {
        ActivityController<WhatsappActivity> controller = Robolectric.buildActivity(WhatsappActivity.class);
        // Set on the shadow before setup() so the value is already in place when the page is
        // created and picks its country.
        shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkCountryIso(networkIso);
        activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops activities started during start-up, so the next-started queries see only what the
        // test's clicks start.
        shadowOf(activity).clearNextStartedActivities();
        return (PhoneNumberFragment) activity.pagerAdapter.fragments.get(0);
    }

    /** Types the search and lays the rows out. */
    private static RecyclerView search(CountryActivity picker, String text) {
        picker.searchInput.setText(text);
        RecyclerView list = picker.countriesList;
        // A 4000 px tall exact spec gives room for every match, which lets the test compare the
        // child count with the adapter's count.
        list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void pageShowsTheNetworkCountry() {
        PhoneNumberFragment page = open("de");
        assertEquals("+49", page.countryCodeText.getText().toString());
        assertEquals("Germany", page.countryNameText.getText().toString());
    }

    @Test
    public void emptyOrUnknownNetworkCountryShowsUs() {
        // Both the empty code and "zz" are expected to fall back to the United States.
        for (String iso : new String[]{"", "zz"}) {
            PhoneNumberFragment page = open(iso);
            assertEquals("+1", page.countryCodeText.getText().toString());
            assertEquals("United States", page.countryNameText.getText().toString());
            // Tapping the country name starts the picker for a result.
            page.countryNameText.performClick();
            assertEquals(CountryActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
    }

    @Test
    public void searchShowsOnlyMatchesWithTheMatchMarked() {
        CountryActivity picker = Robolectric.buildActivity(CountryActivity.class).setup().get();
        RecyclerView list = search(picker, "ind");
        assertEquals(picker.countriesAdapter.getItemCount(), list.getChildCount());
        boolean india = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            CharSequence name = ((TextView) list.getChildAt(i).findViewById(R.id.country_name)).getText();
            // Matching ignores case: "ind" matches names beginning "Ind".
            assertTrue(name.toString().toLowerCase().contains("ind"));
            if (name.toString().equals("India")) {
                india = true;
                Spanned spanned = (Spanned) name;
                StyleSpan bold = spanned.getSpans(0, name.length(), StyleSpan.class)[0];
                assertEquals(Typeface.BOLD, bold.getStyle());
                // The bold span covers the name's own characters, so for "India" it spans "Ind",
                // offsets 0 to 3.
                assertEquals("Ind", name.subSequence(spanned.getSpanStart(bold), spanned.getSpanEnd(bold)).toString());
                // Exactly one colour span lies over those first three characters.
                assertEquals(1, spanned.getSpans(0, 3, ForegroundColorSpan.class).length);
            }
        }
        assertTrue(india);

        picker.clearSearchButton.performClick();
        assertEquals("", picker.searchInput.getText().toString());
        // Clearing sets the adapter's query to null, not to an empty string, and brings back the
        // full list of over 200 countries.
        assertNull(picker.countriesAdapter.searchQuery);
        assertTrue(picker.countriesAdapter.getItemCount() > 200);

        picker.searchInput.setText("fr");
        // Close clears the typed text just as the clear button does.
        picker.closeSearchButton.performClick();
        assertEquals("", picker.searchInput.getText().toString());
    }

    @Test
    public void pickingGermanySetsItOnThePage() {
        PhoneNumberFragment page = open("");
        ShadowActivity.IntentForResult started = null;
        // All three views start the picker; started keeps the last request so its intent can build
        // the picker.
        for (View v : new View[]{page.flagView, page.countryNameText, page.countryCodeText}) {
            v.performClick();
            started = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(CountryActivity.class.getName(), started.intent.getComponent().getClassName());
        }
        // Built with the started intent so the picker sees whatever extras the page put in it.
        CountryActivity picker = Robolectric.buildActivity(CountryActivity.class, started.intent).setup().get();
        search(picker, "germany").getChildAt(0).performClick();
        assertTrue(picker.isFinishing());

        // Hands the picker's result code and data back to the main activity, which passes them on
        // to the page.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("+49", page.countryCodeText.getText().toString());
        assertEquals("Germany", page.countryNameText.getText().toString());
        // The flag view carries the upper-case ISO code as its content description.
        assertEquals("DE", page.flagView.getContentDescription().toString());
    }

    @Test
    public void validNumberOpensOneChat() {
        PhoneNumberFragment page = open("de");
        page.phoneNumberInput.setText("30123456");
        page.initiateChatButton.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // With Germany's code 49 the number 30123456 is sent as 4930123456 at the end of the chat
        // URI.
        assertTrue(chat.getDataString().endsWith("4930123456"));
        // Exactly one activity was started for the tap.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyOrInvalidNumberOpensNothingAndSaysSo() {
        PhoneNumberFragment page = open("de");
        page.initiateChatButton.performClick();
        page.phoneNumberInput.setText("12");
        page.initiateChatButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The empty field and the two-digit "12" each toast once, two in all; only the latest text
        // is checked.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.direct_chat_invalid_number), ShadowToast.getTextOfLatestToast());
    }
}

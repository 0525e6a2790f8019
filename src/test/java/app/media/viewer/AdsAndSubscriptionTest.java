/*
 * Robolectric tests of the app's ads, exit sheet, subscription dialog and purchase handling, run
 * with no ad fill and no billing service. Start-up is checked to leave no rewarded or interstitial
 * ad loaded, billing unready and the "ispurchased" preference false. Back press opens the exit
 * sheet, whose OK finishes the activity and whose cancel only removes it. The subscription dialog
 * is fed a hand-built SKU list, and its rows, selection and upgrade toast are read from a laid-out
 * RecyclerView. The purchases listener is called directly to show which updates set the flag.
 */
package app.media.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.app.nativex.statussaver.MyApp;
import com.app.nativex.statussaver.R;
import com.app.nativex.statussaver.WhatsappActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

import callbacks.PurchasesListener;
import helpers.AdManager;
import helpers.AppPrefs;
import helpers.RewardedAdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsAndSubscriptionTest {
    @After
    public void stopImageLoads() {
        // Glide's threads may post a loaded thumbnail after the test; the next test's setup would
        // lay it out before its application exists. Stopping them waits for their jobs.
        Glide.tearDown();
    }

    /**
     * The cast holds only while the manifest's application class is MyApp; Robolectric builds that
     * application afresh for each test.
     */
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    private boolean purchased() {
        // Reads the flag the purchases listener writes; false when it was never written.
        return AppPrefs.getInstance(app).prefs.getBoolean("ispurchased", false);
    }

    private WhatsappActivity showExitSheet() {
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        // Back press on the main activity is what opens the exit sheet tagged "exit".
        activity.onBackPressed();
        // The sheet is added through a fragment transaction posted on the main looper; idling
        // commits it so the caller can find it by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startUpLoadsNoAdAndStaysUnpaid() {
        // Ads initialisation has run the app's listener; every load answered that no ad was filled.
        assertNotNull(RewardedAdManager.instance);
        assertNull(RewardedAdManager.instance.rewardedAd);
        assertNull(AdManager.interstitialAd);
        // No billing service answers under Robolectric.
        assertFalse(app.billingClient.isReady());
        assertNull(app.skuDetailsList);
        assertFalse(purchased());
    }

    @Test
    public void backShowsExitSheetAndOkFinishes() {
        WhatsappActivity activity = showExitSheet();
        ExitSheetFragment sheet = (ExitSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("exit");
        assertTrue(sheet.getDialog().isShowing());
        // With no ad filled, the sheet keeps its ad container hidden.
        assertEquals(View.GONE, sheet.adContainer.getVisibility());
        sheet.okButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesExitSheet() {
        WhatsappActivity activity = showExitSheet();
        ((ExitSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("exit")).cancelButton.performClick();
        // Dismissal is committed on the main looper too, so the fragment is only gone after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("exit"));
        assertFalse(activity.isFinishing());
    }

    /**
     * Builds the SKU from its Play Billing JSON; subscriptionPeriod is an ISO 8601 period, so
     * "P1M" and "P1Y" are what the dialog turns into the monthly and yearly labels checked below.
     */
    private static SkuDetails sku(String id, String period, String price) throws Exception {
        return new SkuDetails("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"price\":\"" + price
                + "\",\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"" + period
                + "\",\"description\":\"No ads\"}");
    }

    private static void layout(RecyclerView rv) {
        // Exact 1080 by 1920 specs let the RecyclerView bind its rows; before a layout
        // findViewHolderForAdapterPosition returns null and row() would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    private static View row(RecyclerView rv, int position) {
        // Throws NullPointerException for a position with no bound holder, so call layout first.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void subscriptionDialogListsOffersAndUpgradeWithoutBillingStaysUnpaid() throws Exception {
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        // Set after setup and before the click, so the dialog reads this list when it opens rather
        // than anything billing supplied.
        app.skuDetailsList = new ArrayList<>(Arrays.asList(sku("premium_monthly", "P1M", "$1.99"), sku("premium_yearly", "P1Y", "$9.99")));
        activity.findViewById(R.id.tv_subscription).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SubscriptionDialogFragment dialog = (SubscriptionDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("subscription");
        RecyclerView rv = dialog.skuRecyclerView;
        // Without an item animator a rebind finishes in the next layout, so no animating copy of a
        // row is left for the lookups below.
        rv.setItemAnimator(null);
        layout(rv);

        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Billed monthly", ((TextView) row(rv, 0).findViewById(R.id.tv_subscription_period)).getText().toString());
        assertEquals("Billed yearly", ((TextView) row(rv, 1).findViewById(R.id.tv_subscription_period)).getText().toString());
        assertEquals("$9.99", ((TextView) row(rv, 1).findViewById(R.id.tv_total_price)).getText().toString());
        // The first offer starts selected.
        assertTrue(row(rv, 0).isSelected());
        assertFalse(row(rv, 1).isSelected());

        row(rv, 1).performClick();
        // The click changes selection in the adapter; this second layout binds the new state into
        // both rows.
        layout(rv);
        assertFalse(row(rv, 0).isSelected());
        assertTrue(row(rv, 1).isSelected());

        dialog.upgradeButton.performClick();
        // The billing client never became ready, so upgrade only toasts billing_unavailable.
        assertEquals(app.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(purchased());
    }

    /**
     * The signature is empty; purchaseState and acknowledged are the two fields these cases vary.
     */
    private static Purchase purchase(int state, boolean acknowledged) throws Exception {
        return new Purchase("{\"productId\":\"premium_monthly\",\"purchaseToken\":\"t\",\"purchaseState\":" + state
                + ",\"acknowledged\":" + acknowledged + "}", "");
    }

    @Test
    public void onlyPurchasedPurchaseWithOkResponseSetsPurchased() throws Exception {
        // Built by hand so updates can be fed straight in without a billing connection.
        PurchasesListener listener = new PurchasesListener(app);
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // An OK result with a purchase in state 4 leaves the flag false.
        listener.onPurchasesUpdated(ok, Arrays.asList(purchase(4, false)));
        assertFalse(purchased());
        // A state-0, acknowledged purchase under an ERROR result is ignored as well, so the
        // response code alone can block it.
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).build(), Arrays.asList(purchase(0, true)));
        assertFalse(purchased());
        // Not yet acknowledged: counted, and its acknowledgement goes to the (unconnected) client.
        listener.onPurchasesUpdated(ok, Arrays.asList(purchase(0, false)));
        // Drains main-looper work queued while handling the update before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(purchased());
    }
}

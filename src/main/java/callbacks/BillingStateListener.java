/*
 * After the billing client connects, two separate asynchronous queries run. One fetches the
 * subscription offers whose ids come from the subscription_ids resource. The other recomputes the
 * purchase flag from the account's current subscriptions. Their results go into shared state that
 * other code reads: MyApp.skuDetailsList, which the main screen hands to the subscription dialog,
 * and the "ispurchased" preference that PurchasesListener also sets.
 */
package callbacks;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.app.nativex.statussaver.MyApp;
import com.app.nativex.statussaver.R;

import java.util.ArrayList;
import java.util.Arrays;

import helpers.AppPrefs;

/**
 * Once billing is connected, asks for the subscription offers into MyApp.skuDetailsList and sets
 * "ispurchased" from the subscriptions bought. Without a connection both stay as they are.
 */
public class BillingStateListener implements BillingClientStateListener {
    public final MyApp app;

    public BillingStateListener(MyApp app) {
        this.app = app;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only an OK setup sends the queries, and nothing here retries a failed setup.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Arrays.asList(app.getResources().getStringArray(R.array.subscription_ids)))
                .setType(BillingClient.SkuType.SUBS)
                .build();
        // The two callbacks each write only their own result, so the order in which they arrive
        // does not matter.
        app.billingClient.querySkuDetailsAsync(params, (result, skuDetails) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetails != null) {
                // A failed or null answer keeps the previous list, while a success replaces it
                // with a fresh copy.
                app.skuDetailsList = new ArrayList<>(skuDetails);
            }
        });
        app.billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, purchases) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            boolean purchased = false;
            for (Purchase purchase : purchases) {
                // One purchased subscription is enough: with states PENDING and PURCHASED the flag
                // ends true. An empty list gives false, so a stored true is cleared when no
                // subscription is held.
                purchased |= purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
            }
            // apply() writes asynchronously, so a read right after may still see the old value.
            AppPrefs.getInstance(app).prefs.edit().putBoolean("ispurchased", purchased).apply();
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
        // The offers and "ispurchased" keep what the last connection gave.
    }
}

package callbacks;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.app.nativex.statussaver.MyApp;

import java.util.List;

import helpers.AppPrefs;

/**
 * Told of the purchases the billing flow makes. Sets "ispurchased" for a purchased one, as
 * BillingStateListener counts them, and acknowledges it if it is not yet, so that it stays.
 */
public class PurchasesListener implements PurchasesUpdatedListener {
    public final MyApp app;

    public PurchasesListener(MyApp app) {
        this.app = app;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            AppPrefs.getInstance(app).prefs.edit().putBoolean("ispurchased", true).apply();
            if (!purchase.isAcknowledged()) {
                app.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> {
                });
            }
        }
    }
}

package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.media.viewer.SubscriptionDialogFragment;
import app.media.viewer.WhatsappSavedFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.app.nativex.statussaver.R;

/**
 * One click listener for a second view of several fragments, built like FragmentClickListener:
 * the constructor sets kind and target, onClick switches on kind.
 */
public final class FragmentActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FragmentActionClickListener(WhatsappSavedFragment whatsappSavedFragment) {
        kind = 0;
        target = whatsappSavedFragment;
    }

    public FragmentActionClickListener(SubscriptionDialogFragment subscriptionDialogFragment) {
        kind = 1;
        target = subscriptionDialogFragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // The saved tab's notification bar hides itself when tapped.
                ((WhatsappSavedFragment) this.target).notificationsLayout.setVisibility(View.GONE);
                return;
            case 1:
                // The subscription dialog's upgrade: the billing flow for the selected offer (the
                // first, highlighted one while none was tapped), or a message that billing is
                // unavailable.
                SubscriptionDialogFragment dialog = (SubscriptionDialogFragment) this.target;
                BillingClient client = dialog.billingClient;
                if (client == null || !client.isReady() || dialog.skuDetailsList == null || dialog.skuDetailsList.isEmpty()) {
                    Toast.makeText(view.getContext(), R.string.billing_unavailable,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                SkuDetails sku = dialog.selectedSku != null ? dialog.selectedSku : dialog.skuDetailsList.get(0);
                client.launchBillingFlow(dialog.requireActivity(),
                        BillingFlowParams.newBuilder().setSkuDetails(sku).build());
                return;
        }
    }
}

package app.listeners;

import android.view.View;

import app.media.viewer.SubscriptionDialogFragment;
import app.media.viewer.WhatsappSavedFragment;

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
                // first, highlighted one while none was tapped), or a message that billing is unavailable.
                SubscriptionDialogFragment dialog = (SubscriptionDialogFragment) this.target;
                com.android.billingclient.api.BillingClient client = dialog.billingClient;
                if (client == null || !client.isReady() || dialog.skuDetailsList == null || dialog.skuDetailsList.isEmpty()) {
                    android.widget.Toast.makeText(view.getContext(), com.app.nativex.statussaver.R.string.billing_unavailable,
                            android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                com.android.billingclient.api.SkuDetails sku = dialog.selectedSku != null ? dialog.selectedSku : dialog.skuDetailsList.get(0);
                client.launchBillingFlow(dialog.requireActivity(),
                        com.android.billingclient.api.BillingFlowParams.newBuilder().setSkuDetails(sku).build());
                return;
        }
    }
}

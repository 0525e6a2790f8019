/*
 * Full-screen dialog listing subscription products taken from the app-wide list held by MyApp.
 * Tapping or long-pressing a row records that product as selectedSku. The close icon and the
 * upgrade button pass the fragment itself to shared listener classes, which gives them access to
 * selectedSku, activity and billingClient.
 */
package app.media.viewer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.FragmentActionClickListener;
import app.listeners.FragmentClickListener;
import helpers.RecyclerClickHelper;
import app.ui.BillingAdapter;

import com.android.billingclient.api.SkuDetails;
import com.app.nativex.statussaver.MyApp;
import com.app.nativex.statussaver.R;

import java.util.ArrayList;

public class SubscriptionDialogFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Same value as DialogFragment.STYLE_NORMAL; the theme passed with it in onCreate supplies the
     * full-screen look.
     */
    public static final int STYLE_DEFAULT = 0;
    public Activity activity;
    public com.android.billingclient.api.BillingClient billingClient;
    public LinearLayout upgradeButton;
    /**
     * Null until a row is tapped or long-pressed.
     */
    public SkuDetails selectedSku;
    public ArrayList<SkuDetails> skuDetailsList;
    public RecyclerView skuRecyclerView;

    public SubscriptionDialogFragment() {
    }

    /**
     * The list passed here is replaced in onCreateView by the one held in MyApp, so only activity
     * and
     * billingClient survive from these arguments. The no-argument constructor leaves all three
     * null.
     */
    public SubscriptionDialogFragment(ArrayList<SkuDetails> skuDetails, Activity activity, com.android.billingclient.api.BillingClient billingClient) {
        this.skuDetailsList = skuDetails;
        this.activity = activity;
        this.billingClient = billingClient;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.layout_subscription, viewGroup, false);
        this.skuRecyclerView = (RecyclerView) inflate.findViewById(R.id.rv_skus);
        this.upgradeButton = (LinearLayout) inflate.findViewById(R.id.ll_upgrade);
        ((ImageView) inflate.findViewById(R.id.iv_close)).setOnClickListener(new FragmentClickListener(this));
        try {
            this.skuDetailsList = ((MyApp) MyApp.instance).skuDetailsList;
            // Positions are used as indexes into skuDetailsList, the same list handed to
            // BillingAdapter below, so the recorded product matches the row shown.
            this.skuRecyclerView.addOnItemTouchListener(new RecyclerClickHelper(getActivity(), this.skuRecyclerView, new RecyclerClickHelper.ClickCallback() {
                @Override
                public void onItemClick(View view, int i) {
                    SubscriptionDialogFragment subscriptionDialogFragment = SubscriptionDialogFragment.this;
                    subscriptionDialogFragment.selectedSku = subscriptionDialogFragment.skuDetailsList.get(i);
                }

                @Override
                public void onItemLongClick(View view, int i) {
                    SubscriptionDialogFragment subscriptionDialogFragment = SubscriptionDialogFragment.this;
                    // A long-press selects exactly as a tap does.
                    subscriptionDialogFragment.selectedSku = subscriptionDialogFragment.skuDetailsList.get(i);
                }
            }));
            this.upgradeButton.setOnClickListener(new FragmentActionClickListener(this));
            // With a null list the recycler gets no adapter and shows no rows.
            if (this.skuDetailsList != null) {
                this.skuRecyclerView.setAdapter(new BillingAdapter(getActivity(), this.skuDetailsList));
            }
        } catch (Exception e) {
            // Failures are only printed; the dialog still appears with whatever was set up before
            // the exception.
            e.printStackTrace();
        }
        return inflate;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // full-screen dialog style and theme
        setStyle(STYLE_DEFAULT, R.style.FullScreenDialogStyle);
    }
}

/*
 * Shows subscription offers from a list of SkuDetails as rows, one of which is highlighted at a
 * time. onCreateViewHolder inflates item_billing into a BillingHolder. onBindViewHolder fills in
 * the price, description and a readable billing period. The holder's click listener moves
 * selectedPosition and rebinds the old and new rows. selectedPosition is the only state that
 * binding and clicks share: it starts at -1, and the first bind of row 0 claims it, so the first
 * offer is preselected.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.app.nativex.statussaver.R;

import java.util.ArrayList;

public class BillingAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public LayoutInflater inflater;
    public ArrayList<SkuDetails> skuDetails;
    /**
     * Index into skuDetails of the highlighted row, or -1 until row 0 is first bound.
     */
    public int selectedPosition = -1;


    public BillingAdapter(Activity activity, ArrayList<SkuDetails> skuDetails){
        this.activity = activity;
        this.skuDetails = skuDetails;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return skuDetails == null ? 0 : skuDetails.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BillingHolder viewHolder = (BillingHolder) holder;
        SkuDetails model = skuDetails.get(position);
        String currency = model.getPriceCurrencyCode();
        String price = model.getPrice();
        String description = model.getDescription();
        String billing_period = model.getSubscriptionPeriod();

        // Maps ISO 8601 period codes to localized labels; any other code is shown exactly as
        // getSubscriptionPeriod returned it.
        if(billing_period.equals("P1M"))
            billing_period = activity.getResources().getString(R.string.billed_monthly);
        else if(billing_period.equals("P3M"))
            billing_period = activity.getResources().getString(R.string.billed_three_months);
        else if(billing_period.equals("P1Y"))
            billing_period = activity.getResources().getString(R.string.billed_yearly);
        else if(billing_period.equals("P1W"))
            billing_period = activity.getResources().getString(R.string.billed_weekly);
        else if(billing_period.equals("P6M"))
            billing_period = activity.getResources().getString(R.string.billed_six_months);

        viewHolder.totalPrice.setText(price);
        viewHolder.description.setText(description);
        viewHolder.period.setText(billing_period);

        // While nothing is selected, binding row 0 makes it the default selection; other rows are
        // left untouched in this branch.
        if (selectedPosition == -1) {
            if (position == 0) {
                selectedPosition = position;
                viewHolder.mainLayout.setSelected(true);
            }
        } else {
            // Setting the state both ways means a recycled view does not keep the highlight of the
            // row it showed before.
            if (position == selectedPosition)
                viewHolder.mainLayout.setSelected(true);
            else
                viewHolder.mainLayout.setSelected(false);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created once, from the first parent's context, and reused for every row.
        if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_billing, parent, false);
        BillingHolder viewHolder = new BillingHolder(view);
        return viewHolder;
    }


    public class BillingHolder extends RecyclerView.ViewHolder {

        public TextView totalPrice, period, description;
        public LinearLayout mainLayout;


        public BillingHolder(@NonNull View itemView) {
            super(itemView);
            totalPrice = itemView.findViewById(R.id.tv_total_price);
            period = itemView.findViewById(R.id.tv_subscription_period);
            ImageView checkIcon = itemView.findViewById(R.id.iv_check);
            mainLayout = itemView.findViewById(R.id.ll_main);
            description = itemView.findViewById(R.id.tv_descr);

            // Example: with row 2 selected, tapping row 4 sets selectedPosition to 4 and rebinds
            // rows 2 and 4, so onBindViewHolder removes the highlight from row 2 and adds it to
            // row 4.
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int oldSelected = selectedPosition;
                    selectedPosition = getAdapterPosition();
                    notifyItemChanged(oldSelected);
                    notifyItemChanged(selectedPosition);

                }
            });

        }


    }
}

/*
 * Shows an exit confirmation as a bottom sheet dialog that can also carry a native ad. The
 * constructor stores the activity, the ad and a prebuilt ad view. onCreateView inflates the sheet,
 * wires the confirm and cancel texts to listeners, and, only when both ad and view were given,
 * fills the view's asset slots from the ad and puts it in the placeholder. onCreateDialog runs
 * before onCreateView in the dialog fragment lifecycle, so the dialog it configures is the one
 * getDialog returns there.
 */
package app.media.viewer;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.nativex.statussaver.R;
import com.google.android.gms.ads.VideoController;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import adcontent.NativeAdContent;
import adinternal.MediaContentImpl;
import adinternal.NativeAdImpl;
import adlogging.AdLogger;
import listeners.ExitCancelClickListener;
import listeners.ExitConfirmClickListener;

public class ExitSheetFragment extends BottomSheetDialogFragment {
    public FrameLayout adContainer;
    public TextView okButton, cancelButton;

    public Activity activity;

    public NativeAdContent nativeAd;
    public com.google.android.gms.ads.nativead.NativeAdView adView;


    /**
     * A non-null ad is later cast to NativeAdImpl and its media content to MediaContentImpl, so it
     * must be of those classes or onCreateView throws ClassCastException.
     */
    public ExitSheetFragment(Activity activity, NativeAdContent nativeAd, com.google.android.gms.ads.nativead.NativeAdView adView) {
        this.activity = activity;
        this.nativeAd = nativeAd;
        this.adView = adView;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.exit_sheet_fragment, viewGroup, false);


        adContainer = view.findViewById(R.id.fl_adplaceholder);
        okButton = view.findViewById(R.id.tv_okay);
        cancelButton = view.findViewById(R.id.tv_cancel);


        // Both listeners receive this fragment itself, so they can reach the sheet and its public
        // fields.
        okButton.setOnClickListener(new ExitConfirmClickListener(this));

        cancelButton.setOnClickListener(new ExitCancelClickListener(this));


        // With either one null the placeholder is left as inflated from the layout.
        if(nativeAd != null && adView != null) {
            // Each asset slot is registered from a child of the ad view before the getters below
            // read it back; an unregistered slot's getter would give null.
            adView.setMediaView(adView.findViewById(R.id.ad_media));

            // Set other ad asset views.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            // The headline comes through the delegate, whose remote call can throw
            // RemoteException; it is then logged and null is set, which leaves the headline text
            // empty.
            NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
            String headline;
            try {
                headline = nativeAdImpl.delegate.getHeadline();
            } catch (RemoteException e) {
                AdLogger.log("", e);
                headline = null;
            }
            ((TextView) adView.getHeadlineView()).setText(headline);
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

            // Missing text assets become INVISIBLE rather than GONE, so they keep their layout
            // space; present ones are set VISIBLE again because the ad view may already have
            // hidden them.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            // Only the icon uses GONE, so its space collapses when the ad has none.
            if (((NativeAdImpl) nativeAd).icon == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        ((NativeAdImpl) nativeAd).icon.drawable);
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // The ad is bound only after every slot is filled, so the view it registers is fully
            // populated.
            adView.setNativeAd(nativeAd);


            VideoController videoController = ((MediaContentImpl) nativeAd.getMediaContent())
                    .getVideoController();

            if (videoController.a()) {
                videoController.b(new AdVideoCallbacks(this));
            }

            // Clearing first leaves the ad view as the container's only child.
            adContainer.setVisibility(View.VISIBLE);
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }

        // Touching outside the sheet then cancels the dialog.
        getDialog().setCanceledOnTouchOutside(true);


        return view;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A bottom sheet fragment's default dialog is a BottomSheetDialog, so the cast holds; the
        // listener is set before returning, so it is in place at the first show.
        BottomSheetDialog d = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        d.setOnShowListener(new BottomSheetShowListener(d, 0));
        return d;
    }
}

// Stand-in for the Mobile Ads SDK: a native ad's assets.
package adcontent;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAdContent {
    public abstract MediaContent getMediaContent();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();
}

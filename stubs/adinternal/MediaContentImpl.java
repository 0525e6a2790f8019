// Stand-in for the Mobile Ads SDK: its native ad media.
package adinternal;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

public abstract class MediaContentImpl implements MediaContent {
    public abstract VideoController getVideoController();
}

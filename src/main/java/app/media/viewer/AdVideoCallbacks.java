package app.media.viewer;

import com.google.android.gms.ads.VideoController;

/**
 * Video callbacks of the exit sheet's native ad; the sheet needs none of the events.
 */
public class AdVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
    public AdVideoCallbacks(ExitSheetFragment exitSheetFragment) {
    }
}

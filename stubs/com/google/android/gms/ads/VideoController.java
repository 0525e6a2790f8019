// Stand-in for the Mobile Ads SDK: the video controller of a native ad's media.
package com.google.android.gms.ads;

public abstract class VideoController {
    /** Whether the media has a video. */
    public abstract boolean a();

    /** Sets the video's lifecycle callbacks. */
    public abstract void b(VideoLifecycleCallbacks callbacks);

    public abstract static class VideoLifecycleCallbacks {
    }
}

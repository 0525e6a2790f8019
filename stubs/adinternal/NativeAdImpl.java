// Stand-in for the Mobile Ads SDK: its native ad (the headline through the remote delegate, the
// icon image).
package adinternal;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import adcontent.NativeAdContent;

public abstract class NativeAdImpl extends NativeAdContent {
    public Delegate delegate;
    public Image icon;

    public interface Delegate {
        String getHeadline() throws RemoteException;
    }

    public static class Image {
        public Drawable drawable;
    }
}

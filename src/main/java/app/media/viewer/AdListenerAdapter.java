/*
 * An ad listener subclass whose constructor ignores its fragment argument and whose a() does
 * nothing.
 */
package app.media.viewer;

public class AdListenerAdapter extends com.google.android.gms.ads.c_2.a_2 {

    public AdListenerAdapter(ExitSheetFragment exitSheetFragment) {
    }

    @Override
    public void a() {
    }
}

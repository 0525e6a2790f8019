/*
 * Media-scanner client whose connected and scan-completed callbacks do nothing; the tab passed to
 * its constructor is not stored.
 */
package app.media.viewer;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanCallback implements MediaScannerConnection.MediaScannerConnectionClient {

    public MediaScanCallback(StatusFragment.StatusImagesTabImpl downloader) {
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}

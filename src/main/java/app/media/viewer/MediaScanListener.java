/*
 * Connection callback for MediaScannerConnection whose constructor and both callbacks are empty,
 * so connecting and finishing scans trigger nothing here.
 */
package app.media.viewer;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient
{

    public MediaScanListener(WhatsappImageFragment.StatusVideosTabImpl fragment)
    {
    }

    public void onMediaScannerConnected()
    {
    }

    public void onScanCompleted(String str, Uri uri)
    {
    }
}

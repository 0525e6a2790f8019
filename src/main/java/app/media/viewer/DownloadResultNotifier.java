/*
 * Runnable that reports a finished video download. An empty list shows a toast asking for a
 * selection. Otherwise it shows a toast with the count and sends the same text to the host's
 * showMessage, which needs the host to be a WhatsappActivity.
 */
package app.media.viewer;

import android.widget.Toast;

import com.app.nativex.statussaver.WhatsappActivity;
import com.app.nativex.statussaver.models.VideoModel;

import java.util.ArrayList;

public class DownloadResultNotifier implements Runnable {

    public final WhatsappImageFragment.StatusVideosTabImpl fragment;
    public final ArrayList<VideoModel> files;

    public DownloadResultNotifier(WhatsappImageFragment.StatusVideosTabImpl fragment, ArrayList<VideoModel> file) {
        this.fragment = fragment;
        this.files = file;
    }

    @Override
    public void run() {
        if (this.files.size() < 1) {
            Toast.makeText(this.fragment.owner.getActivity(), "Select videos to download", Toast.LENGTH_SHORT).show();
        } else {
            // The text starts with a space, so three files give " 3 videos downloaded".
            Toast.makeText(this.fragment.owner.getActivity(), " " + this.files.size() + " videos downloaded", Toast.LENGTH_SHORT).show();
            ((WhatsappActivity) this.fragment.owner.activityHost).showMessage(" " + this.files.size() + " videos downloaded", this.fragment.owner);
        }
    }
}

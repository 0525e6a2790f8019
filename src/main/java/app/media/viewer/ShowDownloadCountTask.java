/*
 * Runnable that reports a download result for a StatusFragment. An empty list gives a prompt to
 * select images. Otherwise the count is both toasted and passed to the host WhatsappActivity's
 * showMessage; for example, three entries give " 3 images downloaded".
 */
package app.media.viewer;

import android.widget.Toast;

import com.app.nativex.statussaver.WhatsappActivity;

import java.util.ArrayList;

public class ShowDownloadCountTask implements Runnable
{

    public final ArrayList downloadedFiles;
    public final StatusFragment fragment;

    /**
     * Keeps only the tab's owner fragment, whose activity the toasts and the host call need when
     * run.
     */
    public ShowDownloadCountTask(StatusFragment.StatusImagesTabImpl fragment, ArrayList arrayList) {
        this.fragment = fragment.owner;
        downloadedFiles = arrayList;
    }

    public void run()
    {
        if(downloadedFiles.size() < 1)
        {
            Toast.makeText(this.fragment.getActivity(), "Select images to download", Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(this.fragment.getActivity(), " " + downloadedFiles.size() + " images downloaded", Toast.LENGTH_SHORT).show();
            ((WhatsappActivity)fragment.hostActivity).showMessage(" " + downloadedFiles.size() + " images downloaded", fragment);
        }
    }
}

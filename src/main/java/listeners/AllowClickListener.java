package listeners;

import android.view.View;

import com.app.nativex.statussaver.MyApp;

import app.media.viewer.StatusFragment;
import helpers.AppPrefs;
import helpers.StorageConstants;

/**
 * "Allow" on the status images tab: opens the folder picker at the current source's status
 * folder. Source 0 uses the WhatsApp path and source 1 the Business path; any other source does
 * nothing.
 */
public final class AllowClickListener implements View.OnClickListener {
    public final StatusFragment fragment;

    public AllowClickListener(StatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String folder;
        switch (AppPrefs.getInstance(MyApp.instance).prefs.getInt("currentstatussource", 0)) {
            case 0:
                folder = StorageConstants.getWhatsappPath();
                break;
            case 1:
                folder = StorageConstants.getBusinessPath();
                break;
            default:
                return;
        }
        fragment.launchFolderPicker(folder);
    }
}

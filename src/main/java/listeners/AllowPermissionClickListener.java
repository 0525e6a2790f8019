package listeners;

import android.view.View;

import com.app.nativex.statussaver.MyApp;

import app.media.viewer.WhatsappImageFragment;
import helpers.AppPrefs;
import helpers.StorageConstants;

/**
 * "Allow" on the status videos tab: opens the folder picker at the current source's status
 * folder. Source 0 uses the WhatsApp path and source 1 the Business path; any other source does
 * nothing.
 */
public final class AllowPermissionClickListener implements View.OnClickListener {
    public final WhatsappImageFragment fragment;

    public AllowPermissionClickListener(WhatsappImageFragment fragment) {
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
        fragment.openFolderPicker(folder);
    }
}

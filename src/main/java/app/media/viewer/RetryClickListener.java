/*
 * Click handler for the try-again button of the invalid-path dialog that StatusFragment opens when
 * a picked folder is rejected. It dismisses the dialog and maps the currentstatussource preference
 * (default 0) to a folder: 0 to getWhatsappPath and 1 to getBusinessPath. It then passes that
 * folder to launchFolderPicker, so the user returns to the picker. Any other source value just
 * closes the dialog.
 */
package app.media.viewer;

import android.app.Dialog;
import android.view.View;

import com.app.nativex.statussaver.MyApp;

import helpers.AppPrefs;
import helpers.StorageConstants;

import java.util.Objects;

public final class RetryClickListener implements View.OnClickListener
{
    public RetryClickListener(final StatusFragment fragment, final Dialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    public final StatusFragment fragment;

    public final Dialog dialog;

    public final void onClick(final View view)
    {
        StatusFragment fragment = this.fragment;
        Dialog dialog = this.dialog;

        String folder;

        // A null fragment throws before the dismiss, leaving the dialog shown.
        Objects.requireNonNull(fragment);

        dialog.dismiss();

        switch(AppPrefs.getInstance(MyApp.instance).prefs.getInt("currentstatussource", 0))
        {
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

/*
 * Handles a click on a dialog button for a WhatsappImageFragment item. It closes the dialog, then
 * reopens the folder picker of the holder's owner at the folder for the current status source. The
 * currentstatussource preference (default 0) picks getWhatsappPath for 0 and getBusinessPath for
 * 1. Any other value only closes the dialog.
 */
package app.media.viewer;

import android.app.Dialog;
import android.view.View;

import com.app.nativex.statussaver.MyApp;

import helpers.AppPrefs;
import helpers.StorageConstants;

import java.util.Objects;

public final class FolderRetryClickListener implements View.OnClickListener
{
    public final WhatsappImageFragment.ImageHolder holder;
    public final Dialog dialog;

    public FolderRetryClickListener(final WhatsappImageFragment.ImageHolder holder, final Dialog dialog)
    {
        this.holder = holder;
        this.dialog = dialog;
    }

    public final void onClick(final View view)
    {
        WhatsappImageFragment.ImageHolder holder = this.holder;
        Dialog dialog = this.dialog;

        String folder;

        // A null holder throws here, before the dismiss, so the dialog stays open.
        Objects.requireNonNull(holder);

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

        holder.owner.openFolderPicker(folder);
    }
}

/*
 * Click listener for the exit sheet's cancel action; it dismisses the sheet it was built with and
 * leaves the activity running.
 */
package listeners;

import android.view.View;

import app.media.viewer.ExitSheetFragment;

/**
 * The exit sheet's cancel: closes the sheet.
 */
public class ExitCancelClickListener implements View.OnClickListener {
    public final ExitSheetFragment sheet;

    public ExitCancelClickListener(ExitSheetFragment sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
    }
}

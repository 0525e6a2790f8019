package listeners;

import android.view.View;

import app.media.viewer.ExitSheetFragment;

/**
 * The exit sheet's OK: leaves the app by finishing the activity.
 */
public class ExitConfirmClickListener implements View.OnClickListener {
    public final ExitSheetFragment sheet;

    public ExitConfirmClickListener(ExitSheetFragment sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.activity.finish();
    }
}

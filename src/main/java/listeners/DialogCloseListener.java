package listeners;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of the status images tab's invalid-folder dialog: dismisses it. kind (1 here)
 * only tells the two dialogs' listeners apart.
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCloseListener(Dialog dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

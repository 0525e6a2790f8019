package listeners;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of the status videos tab's invalid-folder dialog: dismisses it. kind (2 here)
 * only tells the two dialogs' listeners apart.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

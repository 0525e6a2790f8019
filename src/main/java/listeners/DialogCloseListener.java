package listeners;

import android.app.Dialog;
import android.view.View;

/**
 * The close button of the status tabs' invalid-folder dialogs: dismisses the dialog. kind (1 on
 * the images tab, 2 on the videos tab) only tells the two dialogs' listeners apart.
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

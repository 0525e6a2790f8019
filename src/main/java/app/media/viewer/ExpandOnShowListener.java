/*
 * Makes a bottom sheet dialog open fully expanded. When the dialog is shown, the sheet container
 * can be found by the Material library's design_bottom_sheet id. Its behavior is then set to
 * expanded with the collapsed state skipped, so a hide goes straight from expanded to hidden
 * without stopping at the peek height.
 */
package app.media.viewer;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.app.nativex.statussaver.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ExpandOnShowListener implements DialogInterface.OnShowListener {

    public final BottomSheetDialog dialog;

    public ExpandOnShowListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        FrameLayout frameLayout = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(frameLayout);
        bottomSheetBehavior.setSkipCollapsed(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}

/*
 * Expands a bottom sheet dialog fully as soon as it is shown, so it never opens at peek height.
 * The mode fixed at construction only decides the styling: mode 0 also gives the sheet container
 * the exit background drawable, and any other value leaves the default background.
 */
package app.media.viewer;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.app.nativex.statussaver.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    /**
     * 0 selects the exit-sheet styling; every other value only expands.
     */
    public final int mode;
    public final BottomSheetDialog sheet;

    public BottomSheetShowListener(BottomSheetDialog sheet, int mode) {
        this.mode = mode;
        this.sheet = sheet;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        switch (this.mode) {
            case 0:
                // design_bottom_sheet is the container view that BottomSheetDialog wraps the
                // content in, so both branches find the view that carries the behavior.
                FrameLayout frameLayout = (FrameLayout) this.sheet.findViewById(R.id.design_bottom_sheet);
                frameLayout.setBackgroundResource(R.drawable.bg_exit_bt);

                BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
                // With the collapsed state skipped, dragging down from expanded hides the sheet
                // instead of stopping at peek height.
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            default:
                FrameLayout bottomSheet =
                        (FrameLayout) this.sheet.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);
                sheetBehavior.setSkipCollapsed(true);
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}

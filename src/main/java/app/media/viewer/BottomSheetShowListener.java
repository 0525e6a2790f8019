package app.media.viewer;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.app.nativex.statussaver.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final com.google.android.material.bottomsheet.a_2 sheet;

    public BottomSheetShowListener(com.google.android.material.bottomsheet.a_2 sheet, int mode) {
        this.mode = mode;
        this.sheet = sheet;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Mode 0 also sets the exit-sheet background. Every other value takes the default branch,
        // which applies only the behavior settings.
        switch (this.mode) {
            case 0:
                FrameLayout frameLayout = (FrameLayout) this.sheet.findViewById(R.id.design_bottom_sheet);
                frameLayout.setBackgroundResource(R.drawable.bg_exit_bt);

                BottomSheetBehavior behavior = BottomSheetBehavior.y(frameLayout);
                behavior.D = true;
                behavior.D(3);
                return;
            default:
                FrameLayout bottomSheet =
                        (FrameLayout) this.sheet.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior sheetBehavior = BottomSheetBehavior.y(bottomSheet);
                sheetBehavior.D = true;
                sheetBehavior.D(3);
        }
    }
}

package app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's content view and calls listener when the soft keyboard shows or hides:
 * the keyboard counts as shown while it covers more than a quarter of the view.
 */
public class KeyboardVisibilityHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    public KeyboardListener listener;
    public final View contentView;
    public boolean keyboardShown;

    public interface KeyboardListener {
        void onKeyboardVisibilityChanged(boolean shown, int keyboardHeight);
    }

    public KeyboardVisibilityHelper(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int height = contentView.getRootView().getHeight();
        int keyboardHeight = height - visible.bottom;
        boolean shown = keyboardHeight > height / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            listener.onKeyboardVisibilityChanged(shown, keyboardHeight);
        }
    }
}

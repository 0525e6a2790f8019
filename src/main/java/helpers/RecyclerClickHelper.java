/*
 * Turns raw touches on a RecyclerView into row taps and long presses. Taps are reported from
 * onInterceptTouchEvent when the GestureDetector confirms a single tap up. Long presses come from
 * the detector's own callback. Both look up the row under the touch point and pass its adapter
 * position to the callback.
 */
package helpers;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap or a long press on a RecyclerView row, with the row's view and adapter position.
 */
public class RecyclerClickHelper implements RecyclerView.OnItemTouchListener {
    public final GestureDetector gestureDetector;
    public final ClickCallback callback;

    public RecyclerClickHelper(Context context, final RecyclerView recyclerView, final ClickCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    callback.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // child is checked first, so events outside any row never reach the detector. The detector
        // returns true on the up event that ends a single tap.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            callback.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Never takes over the gesture, so the RecyclerView still scrolls and its rows still get
        // their own touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ClickCallback {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}

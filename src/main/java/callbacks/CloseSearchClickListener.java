package callbacks;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.nativex.statussaver.CountryActivity;

/**
 * Leaves the search: empties it, takes the focus off the input and hides the keyboard.
 */
public class CloseSearchClickListener implements View.OnClickListener {
    public final CountryActivity activity;

    public CloseSearchClickListener(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
        activity.searchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
    }
}

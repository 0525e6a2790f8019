package callbacks;

import android.view.View;

import com.app.nativex.statussaver.CountryActivity;

/**
 * The close button shows only while the search input has the focus.
 */
public class SearchFocusListener implements View.OnFocusChangeListener {
    public final CountryActivity activity;

    public SearchFocusListener(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.closeSearchButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }
}

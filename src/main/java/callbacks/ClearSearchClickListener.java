package callbacks;

import android.view.View;

import com.app.nativex.statussaver.CountryActivity;

/**
 * Empties the search; SearchTextWatcher then shows every country again.
 */
public class ClearSearchClickListener implements View.OnClickListener {
    public final CountryActivity activity;

    public ClearSearchClickListener(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
    }
}

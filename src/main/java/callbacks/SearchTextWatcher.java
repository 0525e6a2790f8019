package callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.nativex.statussaver.CountryActivity;
import com.app.nativex.statussaver.models.CountriesModel2;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows only the countries whose name holds the typed text (any case) and marks the match through
 * CountriesAdapter.searchQuery. The clear button shows while there is text.
 */
public class SearchTextWatcher implements TextWatcher {
    public final CountryActivity activity;
    public final AppCompatImageView clearButton;
    /** The whole list, taken from the adapter at the first change. */
    public List<CountriesModel2> allCountries;

    public SearchTextWatcher(CountryActivity activity, AppCompatImageView clearButton) {
        this.activity = activity;
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (allCountries == null) {
            allCountries = activity.countriesAdapter.countries;
        }
        String query = s.toString();
        clearButton.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
        List<CountriesModel2> rows = new ArrayList<>();
        for (CountriesModel2 country : allCountries) {
            if (country.getName().toLowerCase().contains(query.toLowerCase())) {
                rows.add(country);
            }
        }
        activity.countriesAdapter.searchQuery = query.isEmpty() ? null : query;
        activity.countriesAdapter.setCountries(rows);
    }
}

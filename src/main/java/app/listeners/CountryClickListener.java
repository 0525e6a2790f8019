package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ui.CountriesAdapter;

import com.app.nativex.statussaver.models.CountriesModel2;

/**
 * A tapped row answers the picker's caller with RESULT_OK, the country's ISO code ("countryIso")
 * and dial code ("countryCode"), and closes the picker.
 */
public class CountryClickListener implements View.OnClickListener {
    public final CountriesAdapter.CountryHolder holder;

    public CountryClickListener(CountriesAdapter.CountryHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CountriesAdapter adapter = (CountriesAdapter) holder.getBindingAdapter();
        CountriesModel2 country = adapter.countries.get(holder.getBindingAdapterPosition());
        Intent data = new Intent();
        data.putExtra("countryIso", country.getCode());
        data.putExtra("countryCode", country.getDial_code());
        adapter.activity.setResult(Activity.RESULT_OK, data);
        adapter.activity.finish();
    }
}

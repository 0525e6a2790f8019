package app.data;

import android.content.Context;

import com.app.nativex.statussaver.models.CountriesModel2;
import com.google.gson.Gson;

import java.util.ArrayList;

import data.CountryData;

/**
 * Loads the same country list as CountryActivity (CountryData.readJson).
 */
public class CountryRepository {

    public static CountryList load(Context context) {
        return new Gson().fromJson(CountryData.readJson(context), CountryList.class);
    }

    public static class CountryList extends ArrayList<CountriesModel2> {

        /**
         * The index of the country whose ISO code equals iso in any case, or -1.
         */
        public int indexOfIso(String iso) {
            for (int i = 0; i < size(); i++) {
                if (get(i).getCode().equalsIgnoreCase(iso)) {
                    return i;
                }
            }
            return -1;
        }
    }
}

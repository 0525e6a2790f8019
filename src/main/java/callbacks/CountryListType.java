package callbacks;

import com.app.nativex.statussaver.CountryActivity;
import com.app.nativex.statussaver.models.CountriesModel2;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of the country list that CountryActivity parses.
 */
public class CountryListType extends TypeToken<List<CountriesModel2>> {

    public CountryListType(CountryActivity activity) {
    }
}

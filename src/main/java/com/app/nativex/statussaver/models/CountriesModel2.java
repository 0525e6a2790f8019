package com.app.nativex.statussaver.models;

/**
 * One country of assets/countries.json; the field names are the JSON keys Gson fills.
 */
public class CountriesModel2 {
    public String name;
    public String dial_code;
    public String code;

    public String getName() {
        return name;
    }

    public String getDial_code() {
        return dial_code;
    }

    public String getCode() {
        return code;
    }
}

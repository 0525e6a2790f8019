/*
 * Returns all of countries.json as one UTF-8 string and closes the asset stream on every path. A
 * missing or unreadable asset becomes a RuntimeException wrapping the IOException.
 */
package data;

import android.content.Context;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the country list shipped with the app (assets/countries.json).
 */
public class CountryData {

    public static String readJson(Context context) {
        try (InputStream in = context.getAssets().open("countries.json")) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}

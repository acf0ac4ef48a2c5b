/*
 * Countries come from Locale, so names and codes follow the runtime's locale data, and
 * getCountryFrom rebuilds the whole list on every call.
 */
package com.blongho.country_data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Small replacement for the country-data library's World, which no registry here serves: every
 * ISO 3166 country that java.util.Locale knows, with its English name and alpha-2 and alpha-3
 * codes. Its flag is the app's drawable "flag", one placeholder for all.
 */
public class World {
    static int flag;

    public static void init(Context context) {
        flag = context.getResources().getIdentifier("flag", "drawable", context.getPackageName());
    }

    /** A new list each call, so callers may sort it. */
    public static List<Country> getAllCountries() {
        List<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            Locale locale = new Locale("", code);
            countries.add(new Country(locale.getDisplayCountry(Locale.ENGLISH), code, locale.getISO3Country()));
        }
        return countries;
    }

    /** The country with this alpha-2 or alpha-3 code, in any case; null when there is none. */
    public static Country getCountryFrom(String code) {
        for (Country country : getAllCountries()) {
            if (country.getAlpha2().equalsIgnoreCase(code) || country.getAlpha3().equalsIgnoreCase(code)) {
                return country;
            }
        }
        return null;
    }
}

/*
 * Holds only a name and codes; getFlagResource gives 0 until World.init has run.
 */
package com.blongho.country_data;

/**
 * Small replacement for the country-data library's Country, which no registry here serves: a
 * country's English name and ISO codes. Gson stores and reads it by these fields.
 */
public class Country {
    private final String name;
    private final String alpha2;
    private final String alpha3;

    Country(String name, String alpha2, String alpha3) {
        this.name = name;
        this.alpha2 = alpha2;
        this.alpha3 = alpha3;
    }

    public String getName() {
        return name;
    }

    public String getAlpha2() {
        return alpha2;
    }

    public String getAlpha3() {
        return alpha3;
    }

    /** The flags are the library's art: every country shows the one placeholder World found. */
    public int getFlagResource() {
        return World.flag;
    }
}

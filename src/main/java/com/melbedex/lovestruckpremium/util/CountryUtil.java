/*
 * Keeps a fixed table of countries, each with a dial code, a localized name and a two-letter code,
 * built lazily from the application context, plus a map from dial code to country. Lookups fill
 * the table on first use, and flag icons are found by a drawable name built from the country's
 * code.
 */
package com.melbedex.lovestruckpremium.util;

import android.content.Context;

import com.melbedex.lovestruckpremium.MyApplication;
import com.zensatia.R;

import java.util.HashMap;
import java.util.Map;

public class CountryUtil {
    public static class Country{
        public String dialCode;
        public String name;
        public String iso2;

        public Country(String dialCode, String name, String iso2) {
            this.dialCode = dialCode;
            this.name = name;
            this.iso2 = iso2;
        }
    }
    /**
     * Both are built by init, and getCountries and getCountry call init when they find them empty.
     */
    public static Country[] countries;
    public static Map<String, Country> countriesMap = new HashMap<>();
    public static Country[] getCountries(){
        if (countries==null||countries.length==0)init(MyApplication.get());
        return countries;
    }
    /**
     * Names are read from string resources at call time, so they follow the context's locale as it
     * is then.
     */
    public static void init(Context context){
        countries = new Country[]{
                new Country("61", context.getString(R.string.australia), "au"),
                new Country("1", context.getString(R.string.ca), "ca"),
                new Country("86", context.getString(R.string.china), "cn"),
                new Country("852", context.getString(R.string.hong), "hk"),
                new Country("91", context.getString(R.string.india), "in"),
                new Country("62", context.getString(R.string.indonesia), "id"),
                new Country("353", context.getString(R.string.ir), "ie"),
                new Country("81", context.getString(R.string.japan), "jp"),
                new Country("60", context.getString(R.string.malaysia), "my"),
                new Country("65", context.getString(R.string.singapore), "sg"),
                new Country("886", context.getString(R.string.taiwan), "tw"),
                new Country("66", context.getString(R.string.thailand), "th"),
                new Country("44", context.getString(R.string.uk), "gb"),
                new Country("1", context.getString(R.string.us), "us")};
        // Keyed by dial code, so the two entries with "1" collide and the later US entry replaces
        // Canada; getCountry("1") returns the US.
        for (Country country : countries) {
            countriesMap.put(country.dialCode,country);
        }
    }
    public static Country getCountry(String code){
        if(countriesMap.size()==0) init(MyApplication.get());
        return countriesMap.get(code);
    }
    /**
     * Looks up a drawable named country_ plus the lowercase code, for example country_hk;
     * getIdentifier returns 0 when no such drawable exists.
     */
    public static int getResIcon(Country country){
        return MyApplication.get().getResources().getIdentifier("country_" + country.iso2, "drawable", MyApplication.get().getPackageName());
    }
    public static int getResIcon(String code){
        return getResIcon(getCountry(code));
    }
}

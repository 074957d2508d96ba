package com.soltetor.DataItems;

/**
 * One country of the supplier's list, stored through Gson by PreferenceManager.
 */
public class Countries {

    String country_name;

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }
}

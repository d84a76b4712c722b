/*
 * Receives the country name from LiveApi.getCountry and sets the email screen's dialing code by
 * looking that name up in countryCodeByName.
 */
package com.ixberel.story17;

class CountryLoadCallback implements ValueCallback {
    final SignupEmailActivityV2 activity;

    CountryLoadCallback(SignupEmailActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result, String value) {

        // A name missing from the map, or a null value, makes HashMap.get return null, which
        // replaces the default code with null.
        activity.selectedCountryCode = activity.countryCodeByName
                .get(value);
    }
}

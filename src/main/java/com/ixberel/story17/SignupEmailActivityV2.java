/*
 * Email step of signup. onCreate builds the screen, fills the country lookup tables from the
 * assets country_code.txt and country.txt, and asks LiveApi.getCountry for the current country,
 * which CountryLoadCallback turns into selectedCountryCode. The skip and next buttons both call
 * proceedSignup: skip registers at once, and next first needs a well-formed email. Both read the
 * drafts in signup_setting and pass them to LiveApi.registerWithFacebook, whose callbacks finish
 * signup by calling clearSignupSettings and saveSetting.
 */
package com.ixberel.story17;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class SignupEmailActivityV2 extends PhotoPickerActivity {
    SignupEmailActivityV2 activity = SignupEmailActivityV2.this;
    /**
     * Default dialing code until CountryLoadCallback replaces it with the code it finds for the
     * reported name.
     */
    String selectedCountryCode = "886";
    /**
     * Filled in parallel with countryCodes from country.txt: index i of both arrays comes from the
     * same entry.
     */
    private String[] countryNames;
    private String[] countryCodes;
    /**
     * Country name to code, built from country_code.txt and read by CountryLoadCallback; if a name
     * appears twice, the later entry wins.
     */
    HashMap<String, String> countryCodeByName = new HashMap<String, String>();
    /**
     * Code to country name, built from country.txt; if a code appears twice, the later entry wins.
     */
    private HashMap<String, String> countryByCode =
            new HashMap<String, String>();
    // Initial View
    private Button nextButton;
    private EditText emailInput;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_activity_email_v2);
        // Initialize
        setupTitleBar();
        nextButton = (Button) findViewById(R.id.btn_next);
        emailInput = (EditText) findViewById(R.id.email);
        nextButton.setOnClickListener(new EmailNextClickListener(this));

        // readAssetText returns an empty string when an asset cannot be read, and new
        // JSONArray("") then throws JSONException. The catch stops filling at that point: if
        // country_code.txt fails, country.txt is never parsed and both arrays stay null.
        try {
            String text1 = readAssetText("country_code.txt", activity);
            JSONArray jsonArray1 = new JSONArray(text1);

            // Each entry must be an object with string fields country and countryCode; a missing
            // field throws and ends both loops.
            for (int i = 0; i < jsonArray1.length(); i++) {
                countryCodeByName.put(
                        jsonArray1.getJSONObject(i).getString("country"),
                        jsonArray1.getJSONObject(i).getString("countryCode"));
            }

            String text2 = readAssetText("country.txt", activity);
            JSONArray jsonArray2 = new JSONArray(text2);
            countryNames = new String[jsonArray2.length()];
            countryCodes = new String[jsonArray2.length()];

            for (int i = 0; i < jsonArray2.length(); i++) {
                countryByCode.put(
                        jsonArray2.getJSONObject(i).getString("countryCode"),
                        jsonArray2.getJSONObject(i).getString("country"));
                countryNames[i] = jsonArray2.getJSONObject(i)
                        .getString("country");
                countryCodes[i] = jsonArray2.getJSONObject(i)
                        .getString("countryCode");
            }
        } catch (JSONException e) {
        }

        // Load country data
        LiveApi.getCountry(activity, new CountryLoadCallback(this));
        // Called after the country request is sent, so the request never waits on the rest of
        // setup.
        afterViewsCreated();
    }

    // Reads an asset text file into a single string
    public String readAssetText(String file_name, Context context) {
        BufferedReader reader = null;
        InputStream is = null;
        InputStreamReader si = null;
        StringBuilder builder = new StringBuilder();
        try {
            is = context.getResources().getAssets().open(file_name, Context.MODE_WORLD_READABLE);
            si = new InputStreamReader(is);
            reader = new BufferedReader(si);
            String text;
            while ((text = reader.readLine()) != null) {
                builder.append(text);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Runs whether or not reading failed; each stream is closed only if it was opened, and
            // errors while closing are caught as well.
            try {
                if (si != null) si.close();
                if (is != null) is.close();
                if (reader != null) reader.close();
            } catch (Exception e) {
                e.getMessage();
            }
        }

        return builder.toString();
    }

    // Initialize
    private void setupTitleBar() {
        TextView titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText(getString(R.string.signup_title_email));

        LinearLayout underLine = (LinearLayout) findViewById(R.id.under_line);
        underLine.setVisibility(View.VISIBLE);
        // The right-hand title button is reused as the skip control on this screen.
        Button doneButton = (Button) findViewById(R.id.btn_right);
        doneButton.setText(getString(R.string.skip));
        doneButton.setVisibility(View.VISIBLE);
        doneButton.setOnClickListener(new EmailSkipClickListener(this));
    }

    // Go Next
    final void proceedSignup(boolean toSkip) {
        // The keyboard is hidden on both paths, including an empty email that does nothing else.
        hideKeyboard();
        if (toSkip) {
            showProgress();
            prefs = getSharedPreferences(
                    "signup_setting", Context.MODE_PRIVATE);
            // NAME holds the username that UsernameCheckCallback stored; it is sent as the account
            // id, while the full name goes to the callback for display.
            String name = prefs.getString("NAME", "");
            String password = prefs.getString("password", "");
            String fufullName = prefs.getString("FULL_NAME", "");
            String picture = prefs.getString("PICTURE", "");
            String fbId = prefs.getString("FACEBOOK_ID", "");
            showProgress();

            LiveApi.registerWithFacebook(activity, name, password, fbId,
                    new EmailSignupCallback(this,
                            fufullName,
                            picture));


        } else {
            String email = emailInput.getText().toString().trim();
            if (!email.equals("")) {
                // Patterns.EMAIL_ADDRESS is the platform's email pattern, and matches() requires
                // the whole string to fit it.
                boolean check = Patterns.EMAIL_ADDRESS.matcher(email).matches();
                if (check) {
                    prefs = getSharedPreferences(
                            "signup_setting", Context.MODE_PRIVATE);
                    showProgress();
                    String name = prefs.getString("NAME", "");
                    String password = prefs.getString("password", "");
                    String fufullName = prefs.getString("FULL_NAME", "");
                    String picture = prefs.getString("PICTURE", "");
                    String fbId = prefs.getString("FACEBOOK_ID", "");
                    showProgress();

                    // Only an address that passed the pattern reaches the callback, which puts it
                    // into the profile update.
                    LiveApi.registerWithFacebook(activity, name, password, fbId,
                            new EmailSignupWithEmailCallback(this,
                                    fufullName,
                                    picture,
                                    email));

                } else {
                    Toast.makeText(activity,
                            getString(R.string.wrong_email_format),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // back button function
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back clears the drafts, leaves this screen and consumes the event. Enter behaves like
        // the next button and still falls through to super.
        boolean resultValue = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unlike back on the username screen, this opens no other screen; it only clears the
            // drafts and closes this one.
            clearSignupSettings();
            activity.finish();
            resultValue = true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            proceedSignup(false);
        }
        return (resultValue ? true : super.onKeyUp(keyCode, event));
    }

    /**
     * Both registration callbacks call this after success. Its keys match the username screen's
     * version, except that PICTURE is reset here and COVER_PHOTO is not.
     */
    final void clearSignupSettings() {
        prefs = getSharedPreferences(
                "signup_setting", Context.MODE_PRIVATE);
        prefs.edit().putString("NAME", "").commit();
        prefs.edit().putString("FULL_NAME", "").commit();
        prefs.edit().putString("password", "").commit();
        prefs.edit().putString("EMAIL", "").commit();
        prefs.edit().putString("PICTURE", "").commit();
        prefs.edit().putString("FACEBOOK_ID", "").commit();
        prefs.edit().putBoolean("fblogin", false).commit();
    }

    /**
     * Writes one string into the "settings" preferences, apart from signup_setting, so
     * clearSignupSettings leaves it in place; EmailSignupCallback and EmailSignupWithEmailCallback
     * store profile_name this way.
     */
    public void saveSetting(String type, String data) {
        SharedPreferences.Editor spEditor = activity.getSharedPreferences(
                "settings", Context.MODE_PRIVATE).edit();
        spEditor.putString(type, data);
        spEditor.commit();
    }
}

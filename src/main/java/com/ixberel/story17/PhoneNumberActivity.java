/*
 * Collects the user's phone number and country calling code, saves both locally and sends them to
 * the server before moving on to the Facebook step. onCreate loads two JSON assets into lookup
 * maps and into parallel arrays that back a country picker dialog. It then asks LiveApi for the
 * device's country so it can preselect the code. The title bar's next button skips ahead when the
 * field is empty; otherwise it drops one leading zero, saves the values to the "settings"
 * preferences and calls updateUserInfo, and only a successful reply advances. The picker, the
 * country lookup and the next button all share selectedCountryCode, and the back key is swallowed.
 */
package com.ixberel.story17;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberActivity extends PhotoPickerActivity {

	/**
	 * Self-reference so the anonymous listeners can use this activity as a Context and call finish
	 * on it.
	 */
	PhoneNumberActivity activity = this;

	EditText phoneInput;

	/**
	 * Maps a country name to its calling code, filled from country_code.txt and used to translate
	 * the name that LiveApi.getCountry returns.
	 */
	HashMap<String, String> countryCodeByName = new HashMap<String, String>();
	/**
	 * Reverse map from calling code to display name, filled from country.txt; if two entries share
	 * a code, the last one read wins.
	 */
	HashMap<String, String> countryNameByCode = new HashMap<String, String>();

	/**
	 * Parallel arrays from country.txt, so entry i of countryNames belongs with entry i of
	 * countryCodes and the picker's "which" index works for both; while they are null the picker
	 * does not open.
	 */
	String[] countryNames;
	String[] countryCodes;

	TextView countryCodeView;
	TextView countryNameView;

	private LinearLayout countryLayout;
	private ImageView phoneIcon;

	/**
	 * The code is kept without a '+' because it is saved and sent as is; it is changed by the
	 * picker or by a matching LiveApi.getCountry result.
	 */
	String selectedCountryCode = "886";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_number_activity);
		setupTitleBar();

		phoneInput = (EditText)findViewById(R.id.phone);

		countryLayout = (LinearLayout)findViewById(R.id.country_layout);
		countryNameView = (TextView)findViewById(R.id.country_text);
		countryCodeView = (TextView)findViewById(R.id.country_code);

		phoneIcon = (ImageView)findViewById(R.id.phone_icon);

		// The country row opens the same picker that pickCountry below attaches to the code view
		// and the phone icon.
		countryLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (countryNames != null) {
					new AlertDialog.Builder(activity).setItems(countryNames, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							if (countryCodes != null) {
								// For example, tapping the entry at index 3 stores countryCodes[3]
								// and shows "+" followed by it next to countryNames[3].
								selectedCountryCode = countryCodes[which];
								countryCodeView.setText("+" + selectedCountryCode);
								countryNameView.setText(countryNames[which]);
							}

						}
					}).show();
				}
			}
		});

		OnClickListener pickCountry = new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (countryNames != null) {
					new AlertDialog.Builder(activity).setItems(countryNames, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							if (countryCodes != null) {
								selectedCountryCode = countryCodes[which];
								countryCodeView.setText("+" + selectedCountryCode);
								countryNameView.setText(countryNames[which]);
							}

						}
					}).show();
				}
			}

		};
		countryCodeView.setOnClickListener(pickCountry);
		phoneIcon.setOnClickListener(pickCountry);

		// A JSONException at any point stops loading there and is ignored, so anything after the
		// failing step stays unfilled and the maps or arrays may be empty or null.
		try {

			String text = readAsset("country_code.txt", activity);

			JSONArray jsonArray = new JSONArray(text);
			for (int index = 0; index < jsonArray.length(); index++) {
				countryCodeByName.put(jsonArray.getJSONObject(index).getString("country"),
						jsonArray.getJSONObject(index).getString("countryCode"));
			}

			String country = readAsset("country.txt", activity);
			JSONArray jsonArray2 = new JSONArray(country);
			countryNames = new String[jsonArray2.length()];
			countryCodes = new String[jsonArray2.length()];

			for (int index = 0; index < jsonArray2.length(); index++) {
				countryNameByCode.put(jsonArray2.getJSONObject(index).getString("countryCode"),
						jsonArray2.getJSONObject(index).getString("country"));

				countryNames[index] = jsonArray2.getJSONObject(index).getString("country");
				countryCodes[index] = jsonArray2.getJSONObject(index).getString("countryCode");

			}

		} catch (JSONException e3) {
		}

		// The result is treated as a country name; a hit fills both views from the two maps, for
		// example a name mapped to "886" shows "+886" and countryNameByCode's name for "886". The
		// else branch updates only the views, and selectedCountryCode keeps its current value.
		LiveApi.getCountry(activity, new ValueCallback() {

			@Override
			public void onResult(boolean success, String result) {
				if (result.length() != 0 && countryCodeByName.get(result) != null) {

					selectedCountryCode = countryCodeByName.get(result);

					countryCodeView.setText("+" + countryCodeByName.get(result));
					countryNameView.setText(countryNameByCode.get(countryCodeByName.get(result)));
				} else {
					countryCodeView.setText("+886");
					countryNameView.setText("Taiwan");
				}

			}

		});

	}

	/**
	 * Concatenates the asset's lines with the line breaks dropped, which leaves JSON text valid.
	 * Any exception is swallowed and whatever was read before it is returned, possibly an empty
	 * string.
	 */
	public String readAsset(String file, Context context) {
		InputStream input = null;
		InputStreamReader inputStreamReader1 = null;
		BufferedReader bufreader = null;
		StringBuilder text = new StringBuilder();
		try {
			input = context.getResources().getAssets().open(file, AssetManager.ACCESS_RANDOM);

			inputStreamReader1 = new InputStreamReader(input);

			bufreader = new BufferedReader(inputStreamReader1);
			String line;

			while ((line = bufreader.readLine()) != null) {
				text.append(line);
			}

		} catch (Exception e) {// Catch exception if any
			e.getMessage();
		} finally {
			try {
				if (inputStreamReader1 != null)
					inputStreamReader1.close();
				if (input != null)
					input.close();
				if (bufreader != null)
					bufreader.close();
			} catch (Exception e) {
				e.getMessage();
			}
		}

		return text.toString();
	}

	private void setupTitleBar() {
		RelativeLayout bar = (RelativeLayout)findViewById(R.id.title_bar);
		bar.setBackgroundResource(R.drawable.actionbar_normal);
		TextView title = (TextView)findViewById(R.id.title_name);
		title.setText(getString(R.string.phone_number));
		title.setTextColor(Color.WHITE);

		Button rightBtn = (Button)findViewById(R.id.btn_right);
		rightBtn.setText(getString(R.string.next));
		rightBtn.setTextColor(Color.WHITE);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard();

				// An empty field moves on without saving anything or calling the server.
				if (phoneInput.getText().toString().length() == 0) {
					Intent intent = new Intent();
					intent.setClass(activity, FacebookActivity.class);
					startActivity(intent);
					activity.finish();
				} else {

					try {
						showProgress();

						// Only one leading zero is removed, e.g. "0912345678" becomes "912345678",
						// while "00912" keeps one zero as "0912".
						String phone = "";
						// 如果第一碼是0就拿掉
						if (phoneInput.getText().toString().substring(0, 1).contains("0")) {
							phone = phoneInput.getText().toString()
									.substring(1, phoneInput.getText().toString().length());
						} else {
							phone = phoneInput.getText().toString();
						}

						// These keys are written before the request, so they persist even if the
						// server update fails; the contact search screens read "phone" and
						// "countryCode" back from the same "settings" file.
						saveSetting("phone", phone);
						saveSetting("countryCode", selectedCountryCode);
						final String number = phone;
						JSONObject infoJson = new JSONObject();
						infoJson.put("phoneNumber", number);
						infoJson.put("countryCode", selectedCountryCode);
						// Joined without a '+', e.g. "886" and "912345678" give "886912345678".
						infoJson.put("phoneWithCountryCode", selectedCountryCode + number);
						LiveApi.updateUserInfo(activity, infoJson, new BlockResultListener() {

							@Override
							public void onResult(boolean success, String msg) {
								// Progress is hidden on both outcomes; on failure the user stays
								// here and can press next again.
								hideProgress();
								if (success) {
									Intent intent = new Intent();
									intent.setClass(activity, FacebookActivity.class);
									startActivity(intent);
									activity.finish();
								} else {
									Toast.makeText(activity, getString(R.string.error_failed), Toast.LENGTH_SHORT)
											.show();
								}

							}

						});

					} catch (Exception e) {
						hideProgress();
						Toast.makeText(activity, getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
					}
				}
			}

		});

		
	}

	/**
	 * commit writes synchronously, so the values are on disk before the next screen reads them.
	 */
	public void saveSetting(String key, String value) {
		SharedPreferences pref = getSharedPreferences("settings", Context.MODE_PRIVATE);
		final SharedPreferences.Editor edit = pref.edit();
		edit.putString(key, value);
		edit.commit();
	}

	/**
	 * Consuming the back key stops the user from leaving this step that way; all other keys go to
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}

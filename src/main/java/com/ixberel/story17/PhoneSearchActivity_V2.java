/*
 * Reads the device contacts' phone numbers and uploads them, much like PhoneSearchActivity, but
 * numbers are sent as stored apart from one dropped leading zero. A single array named friends
 * collects every entry. After a successful upload the whole array, with names, goes to
 * PhoneFriendActivity_V2, and Skip opens FacebookActivity_V2. The country code and own number come
 * from the "settings" preferences, and the back key is swallowed.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneSearchActivity_V2 extends PhotoPickerActivity {

	PhoneSearchActivity_V2 activity = this;

	/**
	 * Rebuilt on every click, with one map per phone row keyed by contact column names.
	 */
	ArrayList<HashMap<String, String>> contacts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_search_activity_v2);
		setupTitleBar();


		Button searchContact = (Button)findViewById(R.id.btn_phone);
		searchContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showProgress();

				// A null projection and selection return every phone row, so contacts with several
				// numbers appear once per number.
				Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null, null, null, null);

				contacts = new ArrayList<HashMap<String, String>>();
				loadContacts(phones);
				phones.close();

				JSONArray friends = new JSONArray();
				
				for (int i = 0; i < contacts.size(); i++) {
					// Rows with an empty number contribute nothing.
					if (contacts.get(i).get(ContactsContract.CommonDataKinds.Phone.NUMBER).length() == 0)
						continue;
					String phone = "";
					// 如果第一碼是0就拿掉
					if (contacts.get(i).get(ContactsContract.CommonDataKinds.Phone.NUMBER).substring(0, 1)
							.contains("0")) {
						phone = contacts.get(i).get(ContactsContract.CommonDataKinds.Phone.NUMBER)
								.substring(
										1,
										contacts.get(i).get(ContactsContract.CommonDataKinds.Phone.NUMBER).length());
					} else {
						phone = contacts.get(i).get(ContactsContract.CommonDataKinds.Phone.NUMBER);
					}

					try {
						
						// Two entries per contact, the number as stored and the same string
						// prefixed with the saved code. For example, "0912-345 678" with code
						// "886" gives "912-345 678" and "886912-345 678", because separators are
						// not removed here.
						JSONObject obj = new JSONObject();
						
						obj.put("phone",phone);
						// PhoneLookup.DISPLAY_NAME is the same "display_name" key loadContacts
						// stored.
						obj.put("name",
								contacts.get(i).get(ContactsContract.PhoneLookup.DISPLAY_NAME));
						friends.put(obj);

						JSONObject obj2 = new JSONObject();
						obj2.put("phone",getSetting("countryCode", "886") + phone);
						obj2.put("name",
								contacts.get(i).get(ContactsContract.PhoneLookup.DISPLAY_NAME));
						friends.put(obj2);
						

					} catch (JSONException e) {
					}

				}

				// If no entries were built, the progress is hidden and nothing is uploaded.
				if (friends.length() != 0) {
					String selfPhone = getSetting("phone", "");
					LiveApi.uploadPhoneNumbers(activity, AppUtils.preferences.getString("USER_ID", ""), selfPhone,
							getSetting("countryCode", "886"),
							friends, new PinResultListener() {

								@Override
								public void onResult(boolean success, String result) {
									hideProgress();
									if (success) {
										Intent intent = new Intent();
										intent.setClass(activity, PhoneFriendActivity_V2.class);
										// The extra carries the JSON text of the name and phone
										// objects, both forms for each contact.
										intent.putExtra("phone", friends.toString());
										startActivity(intent);
										activity.finish();
									} else {
										Toast.makeText(activity, getString(R.string.failed), Toast.LENGTH_SHORT)
												.show();
									}
								}

							});
				} else {
					hideProgress();
				}

			}

		});
	}

	private void setupTitleBar() {
		RelativeLayout bar = (RelativeLayout)findViewById(R.id.title_bar);
		bar.setBackgroundResource(R.drawable.actionbar_normal);
		TextView title = (TextView)findViewById(R.id.title_name);
		title.setText(getString(R.string.contact_friend));
		title.setTextColor(Color.WHITE);

		Button rightBtn = (Button)findViewById(R.id.btn_right);
		rightBtn.setText(getString(R.string.skip));
		rightBtn.setTextColor(Color.WHITE);
		rightBtn.setVisibility(View.VISIBLE);
		// Skip moves on without touching contacts.
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, FacebookActivity_V2.class);
				startActivity(intent);
				activity.finish();
			}

		});

	}

	/**
	 * Walks the cursor from the first row until after the last, so an empty cursor leaves contacts
	 * empty. Each row copies the name, number and photo_uri into a new map.
	 */
	private void loadContacts(Cursor phones) {
		phones.moveToFirst();
		while (phones.isAfterLast() == false)
		{

			HashMap<String, String> map = new HashMap<String, String>();
			map.put(ContactsContract.Contacts.DISPLAY_NAME,
					phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
			map.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phones.getString(phones
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
			map.put("photo_uri", phones.getString(phones.getColumnIndex("photo_uri")));
			contacts.add(map);

			phones.moveToNext();
		}
	}

	/**
	 * Shares the "settings" file written by PhoneNumberActivity.saveSetting.
	 */
	public String getSetting(String key, String defaultValue) {
		SharedPreferences pref = this.getSharedPreferences("settings", MODE_PRIVATE);
		return pref.getString(key, defaultValue);
	}
	
	/**
	 * Back is consumed; other keys get the default handling.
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

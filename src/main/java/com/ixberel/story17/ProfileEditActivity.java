/*
 * Lets the signed-in user edit their profile and submit it. onCreate fills the fields from the
 * "settings" preferences and from AppUtils.preferences, then wires the watchers and the gender,
 * age and country-code pickers. It also loads the country lists from assets and computes the
 * time-zone offset that saveProfile later sends. The Done button opens the progress dialog first.
 * If the open ID was changed, it is checked and updated on the server before saveProfile sends the
 * rest, and every path that ends without finishing the screen closes that dialog through
 * dismissProgress.
 */
package com.ixberel.story17;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for editing the signed-in user's profile. Fields are pre-filled from the "settings"
 * preferences and from AppUtils.preferences. They are sent to the server on Done and written back
 * locally only after the server accepts them.
 */
public class ProfileEditActivity extends BaseActivity {
	/**
	 * Cast of getApplication(); saveProfile uses it to reach the current user and copy the
	 * accepted values into it.
	 */
	Story17Application application;
	
	
	EditText nameEdit;
	EditText webEdit;
	EditText bioEdit;
	EditText emailEdit;
	EditText phoneEdit;
	EditText openIdEdit;
	
	/**
	 * Shows the bio length as "n/150".
	 */
	TextView sizeText;
	TextView sexText;
	TextView birthdayText;
	TextView countryCodeText;
	
	/**
	 * Filled from country.txt together with countryCodes at the same index, so the index the
	 * country dialog reports selects the matching code; both stay null if the asset JSON cannot be
	 * parsed.
	 */
	String[] countryNames;
	String[] countryCodes;
	
	/**
	 * Lets the anonymous listeners and callbacks below refer to this activity.
	 */
	ProfileEditActivity activity = this;
	InputMethodManager inputMethodManager = null;
	
	/**
	 * Age labels "12" to "80"; a picker index i stands for age 12 + i.
	 */
	ArrayList<String> ages = new ArrayList<String>();
	ArrayList<String> genders = new ArrayList<String>();
	/**
	 * Maps a country name to its dialing code, read from country_code.txt; used to turn the
	 * country returned by LiveApi.getCountry into a code.
	 */
	HashMap<String, String> countryCodeByName = new HashMap<String, String>();
	/**
	 * Filled from country.txt, keyed by dialing code.
	 */
	private HashMap<String, String> countryNameByCode = new HashMap<String, String>();
	/**
	 * Current dialing code without the "+". It is set from the saved preference, from the
	 * LiveApi.getCountry result or from the country dialog, and saveProfile sends and stores it.
	 */
	String countryCode = "886";
	/**
	 * Null whenever no progress dialog is held; showProgress and dismissProgress keep to this.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Set in onCreate to the raw zone offset in milliseconds divided by 1000, so UTC+8 gives
	 * 28800000 / 1000 = 28800; saveProfile sends it as a string.
	 */
	private int timeZoneOffset = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_edit_activity);

		try {
			// Status-bar coloring needs API 21 or higher, and any failure here is ignored so the
			// screen still opens.
			if (Build.VERSION.SDK_INT >= 21) {

				Window window = activity.getWindow();
				// clear FLAG_TRANSLUCENT_STATUS flag:
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

				// finally change the color
				window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
			}
		} catch (Exception ex) {

		}
		
		application = (Story17Application)getApplication();
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		
		// Wires the back arrow and the Done button, which start the save path.
		initTitleBar();
		
		
		nameEdit = (EditText)findViewById(R.id.name);
		nameEdit.setText(getPref("profile_name", ""));
		
		webEdit = (EditText)findViewById(R.id.web);
		webEdit.setText(getPref("profile_web", ""));
		
		bioEdit = (EditText)findViewById(R.id.caption);
		bioEdit.setText(getPref("profile_bio", ""));
		
		emailEdit = (EditText)findViewById(R.id.mail);
		emailEdit.setText(getPref("profile_email", ""));
		
		sexText = (TextView)findViewById(R.id.sex);		
		
		// The open ID is read from AppUtils.preferences, not the "settings" file used by the
		// other fields. Done compares against the same key.
		openIdEdit = (EditText)findViewById(R.id.open);
		openIdEdit.setText(AppUtils.preferences.getString("OPEN_ID", ""));
		// Places the cursor after the loaded open ID.
		openIdEdit.setSelection(openIdEdit.getText().toString().length());
		// Only the last character of the whole text is checked, so pasting "ABC" leaves "ABc". The
		// setText call fires this listener again, but the new last character is lower case, so no
		// branch matches and the recursion stops after one extra pass.
		openIdEdit.addTextChangedListener(new TextWatcher() {
			
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is skipped because taking the last character of it would throw.
                if (s.toString().length() == 0) {
                    // do nothing
                } else {
                    // turn an upper-case letter typed last into lower case
                    String last = s.toString().substring(s.toString().length() - 1, s.toString().length());
                    // Only the unaccented ASCII letters A to Z are mapped; any other character is
                    // left as typed.
                    if (last.compareTo("A") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "a");
                    } else if (last.compareTo("B") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "b");
                    } else if (last.compareTo("C") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "c");
                    } else if (last.compareTo("D") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "d");
                    } else if (last.compareTo("E") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "e");
                    } else if (last.compareTo("F") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "f");
                    } else if (last.compareTo("G") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "g");
                    } else if (last.compareTo("H") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "h");
                    } else if (last.compareTo("I") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "i");
                    } else if (last.compareTo("J") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "j");
                    } else if (last.compareTo("K") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "k");
                    } else if (last.compareTo("L") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "l");
                    } else if (last.compareTo("M") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "m");
                    } else if (last.compareTo("N") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "n");
                    } else if (last.compareTo("O") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "o");
                    } else if (last.compareTo("P") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "p");
                    } else if (last.compareTo("Q") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "q");
                    } else if (last.compareTo("R") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "r");
                    } else if (last.compareTo("S") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "s");
                    } else if (last.compareTo("T") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "t");
                    } else if (last.compareTo("U") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "u");
                    } else if (last.compareTo("V") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "v");
                    } else if (last.compareTo("W") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "w");
                    } else if (last.compareTo("X") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "x");
                    } else if (last.compareTo("Y") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "y");
                    } else if (last.compareTo("Z") == 0) {
                        openIdEdit.setText(openIdEdit.getText().toString().substring(0, openIdEdit.getText().toString().length() - 1) + "z");
                    }
                    
                    // Runs after every change, even when nothing was replaced, so an edit in the
                    // middle also moves the cursor to the end.
                    openIdEdit.setSelection(openIdEdit.getText().toString().length());
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
		
		try {
			// Any stored value other than "male" shows the female label; a missing key counts as
			// male.
			if (getPref("profile_sex", "male").compareTo("male") == 0) {
				sexText.setText(getString(R.string.male));
			} else {
				sexText.setText(getString(R.string.female));
			}
		} catch (Exception ex) {
			
		}
		
		sizeText = (TextView)findViewById(R.id.size);
		
		// Added after the bio text was set at startup, so the counter stays empty until the first
		// edit.
		bioEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				sizeText.setText(String.valueOf(s.length()) + "/150");
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		birthdayText = (TextView)findViewById(R.id.birthday);
		// Defaults to "12", the lowest entry in ages.
		birthdayText.setText(getPref("profile_age", "12"));
		
		phoneEdit = (EditText)findViewById(R.id.phone);
		phoneEdit.setText(getPref("profile_phone", ""));
		
		countryCodeText = (TextView)findViewById(R.id.country_code);
		// Falls back to "886" when nothing is saved.
		countryCode = getPref("profile_country_code", "886");
		countryCodeText.setText("+" + countryCode);
		
		// Runs 100 ms after onCreate returns and moves the bio cursor to the end of its text.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				bioEdit.setSelection(bioEdit.getText().toString().length());				
			}
		}, 100);
		
		
		// Index 0 is male and index 1 is female; the picker callback uses the index to pick the
		// label.
		genders.clear();
		genders.add(getString(R.string.male));
		genders.add(getString(R.string.female));
		
		sexText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The picker always opens with index 0 marked, whatever gender is shown.
				showPicker(getString(R.string.sex), genders, 0, new ResultCallback2() {
					
					@Override
					public void onResult(boolean isCancelled, int parentIndex) {
						// Cancel keeps the gender shown.
						if (!isCancelled)
							sexText.setText(genders.get(parentIndex));			
					}
				});
			}
		});
		
		ages.clear();
		// Bounds 12 to 80 inclusive, 69 entries; for example, picker index 5 gives "17".
		for (int i = 12; i < 81; i++) {
			ages.add(String.valueOf(i));
		}
		
		birthdayText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				showPicker(getString(R.string.sign_birthday), ages, 0, new ResultCallback2() {
					
					@Override
					public void onResult(boolean isCancelled, int childIndex) {
						if (!isCancelled)
							birthdayText.setText(ages.get(childIndex));
					}
				});
			}
		});
		
		try {
			// Each asset must be a JSON array of objects with "country" and "countryCode". If
			// reading fails, readAssetFile returns an empty or partial string and JSONArray
			// throws. The catch then leaves the maps partly filled and, if country_code.txt
			// failed, both arrays null.
			String readCode = readAssetFile("country_code.txt", activity);
			
			JSONArray array = new JSONArray(readCode);
			for (int i = 0; i < array.length(); i++) {
				countryCodeByName.put(array.getJSONObject(i).getString("country"), array.getJSONObject(i).getString("countryCode"));
			}
			
			String readCountry = readAssetFile("country.txt", activity);
			JSONArray countryArray = new JSONArray(readCountry);
			
			// Both arrays get one slot per country entry so their indices line up.
			countryNames = new String[countryArray.length()];
			countryCodes = new String[countryArray.length()];
			
			for (int i = 0; i < countryArray.length(); i++) {
				countryNameByCode.put(countryArray.getJSONObject(i).				getString("countryCode"), countryArray.getJSONObject(i).getString("country"));
				
				countryNames[i] = countryArray.getJSONObject(i).getString("country");
				countryCodes[i] = countryArray.getJSONObject(i).getString("countryCode");
			}
		} catch (JSONException e) {
			
		}
		
		// The location-based guess is used only when no phone number is saved, so a user's earlier
		// choice is not overwritten.
		if (getPref("profile_phone", "").length() == 0) {
			LiveApi.getCountry(activity, new ValueCallback() {
				
				@Override
				public void onResult(boolean isCancelled, String value) {
					if (value.length() != 0 && countryCodeByName.get(value) != null) {
						countryCode = countryCodeByName.get(value);
						countryCodeText.setText("+" + countryCodeByName.get(value));
						
					} else {
						// This branch only sets the label; countryCode keeps the value read from
						// preferences.
						countryCodeText.setText("+886");
					}
				}
			});
		}
		
		countryCodeText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The list opens only if country.txt was parsed; otherwise the tap does nothing.
				if (countryNames != null) {
					new AlertDialog.Builder(activity).setItems(countryNames, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (countryCodes != null) {
								countryCode = countryCodes[which];
								countryCodeText.setText("+" + countryCode);
							}
						}
					}).show();
				}
			}
		});
		
		try {
			// Uses the device's default zone; getRawOffset ignores daylight saving.
			GregorianCalendar gc = new GregorianCalendar();
			TimeZone tz = gc.getTimeZone();
			int rawOffset = tz.getRawOffset();
			int rawHoursOffset = rawOffset / 1000;
			
			timeZoneOffset = rawHoursOffset;
			
		} catch (Exception e) {
			
		}
		
		// Hides any keyboard that opened for the focused field on entry.
		ViewGroup container = (ViewGroup)this.getWindow().getDecorView();
		inputMethodManager.hideSoftInputFromWindow(container.getWindowToken(), 0);
	}
	
	/**
	 * Sets up the title bar: back closes the screen without saving, and Done starts the save.
	 */
	private void initTitleBar() {
		RelativeLayout titleBarLayout = (RelativeLayout)findViewById(R.id.title_bar);
		titleBarLayout.setBackgroundResource(R.drawable.actionbar_normal);
		
		TextView titleText = (TextView)findViewById(R.id.title_name);
		titleText.setText(getString(R.string.edit_profile));
		titleText.setTextColor(Color.WHITE);
		
		ImageView backImage = (ImageView)findViewById(R.id.img_left);
		backImage.setImageResource(R.drawable.btn_rrow_selector);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		
		Button doneBtn = (Button)findViewById(R.id.btn_right);
		doneBtn.setText(getString(R.string.done));
		doneBtn.setTextColor(Color.WHITE);
		doneBtn.setVisibility(View.VISIBLE);
		// Control flow: an unchanged open ID goes straight to saveProfile. A changed one must
		// first pass checkOpenIdAvailable and then updateOpenId. Every failure closes the progress
		// dialog and shows a toast.
		doneBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ViewGroup container = (ViewGroup)activity.getWindow().getDecorView();
				inputMethodManager.hideSoftInputFromWindow(container.getWindowToken(), 0);
				
				// Opened before any request; each branch below either closes it or hands it to
				// saveProfile, which closes it.
				showProgress(); 
				
				// Compared with the value loaded at startup from the same preference key, so an
				// untouched field skips the server checks.
				if (openIdEdit.getText().toString().compareTo(AppUtils.preferences.getString("OPEN_ID", "")) == 0) {
					saveProfile();					
					
				} else {
				
					// Rejects IDs shorter than two characters: "a" shows the size toast, while
					// "ab" goes on to the availability check.
					if (openIdEdit.getText().toString().length() <= 1 || openIdEdit.getText().toString().length() == 0) {
						dismissProgress();
						Toast.makeText(activity.activity, getString(R.string.account_size), Toast.LENGTH_SHORT).show();
						
					} else {
						
						// A false result means the ID is taken, so the account_same message is
						// shown.
						LiveApi.checkOpenIdAvailable(activity.activity, openIdEdit.getText().toString(), new ResponseCallback() {
							
							@Override
							public void onResult(boolean isSuccess, String urlThumbString) {						
								if (isSuccess) {
									LiveApi.updateOpenId(activity.activity, openIdEdit.getText().toString(), new FlagResultListener() {
										
										@Override
										public void onResult(boolean isSuccess) {
											if (isSuccess) {
												// The new ID is saved locally before saveProfile
												// runs, so it stays changed even if the profile
												// update that follows fails.
												AppUtils.preferences.edit().putString("OPEN_ID", openIdEdit.getText().toString()).commit();
												
												saveProfile();
												
											} else {
												dismissProgress();
												Toast.makeText(activity.activity, getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
											}
										}
									});
									
								} else {
									dismissProgress();
									Toast.makeText(activity.activity, getString(R.string.account_same), Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}
			}
		});
	}
	
	/**
	 * Builds the JSON body from the current field text and sends it with LiveApi.updateUserInfo.
	 * Only when the server succeeds does it copy the same values into the current user and the
	 * "settings" preferences and then finish. The progress dialog opened by Done is closed here on
	 * every outcome.
	 */
	final void saveProfile() {
		try {
			JSONObject jBody = new JSONObject();
			jBody.put("name", nameEdit.getText().toString());
			jBody.put("website", webEdit.getText().toString());
			jBody.put("bio", bioEdit.getText().toString());
			// Gender comes from comparing the shown label with the female string; any other text
			// is sent as "male".
			if (sexText.getText().toString().compareTo(getString(R.string.female)) == 0) {
				jBody.put("gender", "female");
			} else {
				jBody.put("gender", "male");
			}
			jBody.put("age", birthdayText.getText().toString());
			jBody.put("email", emailEdit.getText().toString());
			// Sent as a string of the seconds value computed in onCreate, for example "28800".
			jBody.put("timeZoneOffset", String.valueOf(timeZoneOffset));
			
			// Phone fields are sent only for a non-empty number. phoneWithCountryCode is a plain
			// join, so "886" and "912345678" give "886912345678".
			if (phoneEdit.getText().toString().length() != 0) {
				jBody.put("phoneNumber", phoneEdit.getText().toString());
				jBody.put("phoneWithCountryCode", countryCode + phoneEdit.getText().toString());
				jBody.put("countryCode", countryCode);
			}
			
			LiveApi.updateUserInfo(activity, jBody, new BlockResultListener() {
				
				@Override
				public void onResult(boolean isSuccess, String message) {
					// Closed before the result is checked so neither branch leaves it showing.
					dismissProgress();
					if (isSuccess) {
						application.getCurrentUser().setName(nameEdit.getText().toString());
						application.getCurrentUser().setWebsite(webEdit.getText().toString());
						application.getCurrentUser().setBio(bioEdit.getText().toString());
						if (sexText.getText().toString().compareTo(getString(R.string.female)) == 0) {
							application.getCurrentUser().setGender("female");
						} else {
							application.getCurrentUser().setGender("male");
						}
						// Parses the age label, which the picker fills from ages or startup loads
						// from profile_age.
						application.getCurrentUser().setAge(Integer.valueOf(birthdayText.getText().toString()));
						application.getCurrentUser().setEmail(emailEdit.getText().toString());
						application.getCurrentUser().setPhoneNumber(phoneEdit.getText().toString());
						
						if (phoneEdit.getText().toString().length() != 0) {
							application.getCurrentUser().setCountryCode(countryCode);
						}
						
						setPref("profile_name", String.valueOf(nameEdit.getText().toString()));
						setPref("profile_web", String.valueOf(webEdit.getText().toString()));
						setPref("profile_bio", String.valueOf(bioEdit.getText().toString()));
						if (sexText.getText().toString().compareTo(getString(R.string.female)) == 0) {
							setPref("profile_sex", "female");
						} else {
							setPref("profile_sex", "male");
						}
						setPref("profile_age", birthdayText.getText().toString());
						setPref("profile_email", emailEdit.getText().toString());
						// The country code is stored even when the phone is empty, while the
						// current user gets it only with a phone number.
						setPref("profile_country_code", countryCode);
						
						// An empty phone field clears the saved number so the next launch asks
						// LiveApi.getCountry again.
						if (phoneEdit.getText().toString().length() != 0) {
							setPref("profile_phone", phoneEdit.getText().toString());
						} else {
							setPref("profile_phone", "");
						}
						
						// The screen closes only on success; on failure it stays open with the
						// edits so Done can be pressed again.
						activity.finish();
						
					} else {
						Toast.makeText(activity, getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (Exception ex) {
			// Reached when building the body or starting the request throws; the dialog is closed
			// because no callback will run.
			dismissProgress();
			Toast.makeText(activity, getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shows a modal list dialog and reports one index to the callback: OK passes false, and Cancel
	 * or a cancel event passes true. The index comes from numSet, which starts as indexSet and is
	 * handed to the list adapter, so the index reported is whatever the set holds when a button is
	 * pressed.
	 */
	public void showPicker(String title, ArrayList<String> data, int indexSet, final ResultCallback2 callback) {
        try {
            final Dialog pickerDialog = new Dialog(this, R.style.MyDialog);
            // With this off, the back key and outside taps do not close the dialog, so the buttons
            // are the normal way out.
            pickerDialog.setCancelable(false);
            pickerDialog.setContentView(R.layout.item_picker_dialog);
            
            RelativeLayout rootLayout = (RelativeLayout) pickerDialog.findViewById(R.id.rootView);
            TextView titleTextView = (TextView) pickerDialog.findViewById(R.id.titleTextView);
            Button cancelButton = (Button) pickerDialog.findViewById(R.id.cancelButton);
            Button okButton = (Button) pickerDialog.findViewById(R.id.okButton);
            ListView pickerListView = (ListView) pickerDialog.findViewById(R.id.itemListView);
            
            // The same set object goes to the adapter and to the button handlers, which is how the
            // list's state reaches the buttons.
            final HashSet<Integer> numSet = new HashSet<Integer>();
            numSet.add(Integer.valueOf(indexSet));
            
            pickerListView.setAdapter(new ItemPickerAdapter(activity, data, numSet));
            
            titleTextView.setText(title);
            // The dialog is 80 percent of AppUtils.screenWidth wide, for example 864 pixels on a
            // 1080-pixel screen.
            rootLayout.getLayoutParams().width = AppUtils.screenWidth * 8 / 10;
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The loop breaks after one element, so only the first index in the set's
                    // iteration order is reported. An empty set reports nothing, but the dialog
                    // still closes.
                    Iterator<Integer> iterator = numSet.iterator();
                    
                    while (iterator.hasNext()) {
                        Integer number = (Integer) iterator.next();
                        callback.onResult(true, number);
                        break;
                    }
                    
                    pickerDialog.dismiss();
                }
            });
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Iterator<Integer> iterator = numSet.iterator();
                    
                    while (iterator.hasNext()) {
                        Integer number = (Integer) iterator.next();
                        callback.onResult(false, number);
                        break;
                    }
                    
                    pickerDialog.dismiss();
                }
            });
            
            // Passes true like the Cancel button, so callers ignore the index.
            pickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                	
                    Iterator<Integer> iterator = numSet.iterator();
                    while (iterator.hasNext()) {
                        Integer number = (Integer) iterator.next();
                        callback.onResult(true, number);
                        break;
                    }
                }
            });
            
            pickerDialog.show();

        } catch (Exception e) {
            AppUtils.log(e.toString());
        }
    }
	
	/**
	 * Returns the asset's text with its lines joined without line breaks, which is fine for JSON.
	 * Any exception is swallowed and whatever was read so far is returned, possibly an empty
	 * string.
	 */
	public String readAssetFile(String file, Context context) {
		InputStream is = null;
        InputStreamReader inReader = null;
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
		
		try {
			is = context.getResources().getAssets().open(file, AssetManager.ACCESS_RANDOM);
			inReader = new InputStreamReader(is);
			reader = new BufferedReader(inReader);

			String line = "";
			// readLine drops the line terminators, so the pieces are appended back to back.
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			
		} catch (Exception exception) {
			exception.getMessage();
			
		} finally {
            // Each stream is closed in its own null check, and any failure while closing is
            // swallowed.
            try {
                if (inReader != null)
                    inReader.close();
 
                if (is != null)
                    is.close();
 
                if (reader != null)
                    reader.close();
            } catch (Exception exception) {
                exception.getMessage();
            }
        }
		
		return builder.toString();
	}
	
	/**
	 * Safe to call when no dialog is shown. Resetting the field lets the next showProgress create
	 * a fresh dialog.
	 */
	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Creates a dialog only when none is held, so repeated Done taps do not stack dialogs.
	 */
	public void showProgress() {
		try {
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(this, "", getString(R.string.processing));
				
			}
			
			// The user can close the dialog with back, but the request keeps running and its
			// callback still fires.
			progressDialog.setCancelable(true);
		} catch (Exception ex) {
			
		}		
	}
	
	/**
	 * The "settings" file is separate from AppUtils.preferences.
	 */
	public String getPref(String key, String value) {
		SharedPreferences prefs = activity.getSharedPreferences("settings", Activity.MODE_PRIVATE);
		return prefs.getString(key, value);
	}
	
	/**
	 * commit writes synchronously, so the value is stored before saveProfile calls finish().
	 */
	public void setPref(String key, String value) {
		SharedPreferences prefs = activity.getSharedPreferences("settings", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
}

/*
 * Lets the user write a caption for a recorded video and post it. onCreate reads file paths and
 * names from the intent extras, shows the cover image, and attaches a text watcher. The watcher
 * counts down from 500 characters and, after a # or @, searches tags or users through LiveApi and
 * shows the matching list. The Done button rebuilds the caption, collects the mentioned users and
 * tags into JSON arrays, and then does one of two things. It publishes right away, or, when the
 * application is not loaded at 100 percent, it stores everything in the settings preferences for a
 * later retry; a posting flag blocks repeat sends.
 */
package com.ixberel.story17;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixberel.story17.model.TagModel;
import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

import org.json.JSONArray;

public class CameraVideoPostActivity extends BaseActivity {

	/**
	 * Lets the anonymous listeners and callbacks below refer to the activity as a Context.
	 */
	CameraVideoPostActivity self = this;

	LayoutInflater inflater;

	private ImageView coverImage;
	EditText captionEdit;
	TextView remainingCountView;
	ListView tagList;
	ListView userList;

	private RelativeLayout titleBar;

	/**
	 * Caption length used to tell a deletion from an insertion; when mentionActive is set, only
	 * text past this offset is scanned.
	 */
	int lastCaptionLength = 0;
	Boolean mentionActive = false;
	Boolean searching = false;
	/**
	 * Offset of the # or @ that started the current search; the keyword is the text after it.
	 */
	int triggerIndex = 0;
	/**
	 * True when the current trigger is @, so the keyword goes to the user search instead of the
	 * tag search.
	 */
	Boolean searchingUsers = false;
	/**
	 * Names collected from the caption on Done and sent as JSON strings; both arrays are also
	 * emptied whenever the caption holds no trigger.
	 */
	JSONArray tagJson = new JSONArray();
	JSONArray userJson = new JSONArray();

	ArrayList<TagModel> tagResults = new ArrayList<TagModel>();
	ArrayList<UserModel> userResults = new ArrayList<UserModel>();
	TagListAdapter tagAdapter;
	CameraVideoPostActivityUserListAdapter userAdapter;

	private String filePath;
	private String coverFilePath;

	/**
	 * Set on the first Done tap and cleared only when publishing fails, so repeated taps while a
	 * request runs send nothing.
	 */
	Boolean posting = false;

	String photoName;
	private String photoName2;
	String videoName;

	private DisplayMetrics displayMetrics;

	Story17Application app;

	InputMethodManager inputMethodManager = null;
	
	DisplayImageOptions imageOptions;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_video_post_activity);
		
		try {
			// On API 21 and above the app draws the status bar in its own color; any failure here
			// is ignored so the screen still opens.
			if (Build.VERSION.SDK_INT >= 21) {
				Window window = self.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
			}
		} catch(Exception e) { }
		
		app = (Story17Application) getApplication();
		inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));

		// Each extra is read only if its key is present, so a missing key leaves its field null.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			if(bundle.containsKey("file")) { filePath = bundle.getString("file"); }
			if(bundle.containsKey("file2")) { coverFilePath = bundle.getString("file2"); }
			if(bundle.containsKey("name")) { photoName = bundle.getString("name"); }
			if(bundle.containsKey("name2")) { photoName2 = bundle.getString("name2"); }
			if(bundle.containsKey("video")) { videoName = bundle.getString("video"); }
		}

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initTitleBar();

		coverImage = (ImageView) findViewById(R.id.img);
		captionEdit = (EditText) findViewById(R.id.edit);
		remainingCountView = (TextView) findViewById(R.id.size);
		tagList        = (ListView) findViewById(R.id.tag_list);
		userList       = (ListView) findViewById(R.id.user_list);

		coverImage.setImageBitmap(BitmapUtils.loadBitmap(coverFilePath, 1));

		captionEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, final int start, int before, int count) {
				// Remaining characters out of 500, e.g. a 480 character caption shows 20.
				int charCount = 500 - s.toString().length();
				remainingCountView.setText(String.valueOf(charCount));

				// A caption shorter than last time means text was deleted, which ends mention
				// mode.
				if(s.toString().length() < lastCaptionLength) {
					mentionActive = false;
				}

				if(mentionActive == false) {
					// Without any # or @ in the caption, both suggestion lists are hidden and the
					// collected JSON arrays start over empty.
					if(s.toString().contains("#") || s.toString().contains("@")) {
						searching = true;
					} else {
						tagList.setVisibility(View.GONE);
						userList.setVisibility(View.GONE);
						searching = false;

						if(tagJson != null) {
							tagJson = null;
							tagJson = new JSONArray();
						}
						if(userJson != null) {
							userJson = null;
							userJson = new JSONArray();
						}
					}

					if(searching == true) {
						// A trigger at or after the edit position marks a new search, and
						// triggerIndex records where that trigger is, e.g. typing "@" at offset
						// 5 sets triggerIndex to 5.
						if(s.toString().substring(start, s.toString().length()).contains("#")) {
							triggerIndex = s.toString().indexOf("#", start);
							searchingUsers = false;
						} else if(s.toString().substring(start, s.toString().length()).contains("@")) {
							triggerIndex = s.toString().indexOf("@", start);
							searchingUsers = true;
						} else {
							// Text typed after the last # or @ is used as the search keyword
							String keyword = triggerIndex < s.toString().length() ? s.toString().substring(triggerIndex + 1, s.toString().length()) : "";

							// An empty keyword, such as right after typing the trigger, sends no
							// request.
							if(keyword.length() != 0) {
								if(searchingUsers == false) {
									// A successful search replaces the previous results and
									// installs a new adapter given the caption offset just past
									// the trigger; a failed search only shows a toast. The
									// callback reads triggerIndex when the result arrives, not
									// when the request was sent.
									LiveApi.searchHashTag(self, keyword, 0, 100, new TagListListener() {
										@Override
										public void onResult(boolean success, String message, ArrayList<TagModel> tagList) {
											if(success == true) {
												tagResults.clear();
												tagResults.addAll(tagList);

												tagAdapter = new TagListAdapter(self, triggerIndex + 1);
												CameraVideoPostActivity.this.tagList.setAdapter(tagAdapter);
												CameraVideoPostActivity.this.tagList.setVisibility(View.VISIBLE);
											} else {
												Toast.makeText(self, getString(R.string.search_failed), Toast.LENGTH_SHORT).show();
											}
										}
									});
								} else {
									LiveApi.getSearchUsers(self, keyword, 0, 100, 1, new UserListSearchListener() {
										@Override
										public void onResult(boolean success, String message, ArrayList<UserModel> userList) {
											if(success == true) {
												userResults.clear();
												userResults.addAll(userList);

												userAdapter = new CameraVideoPostActivityUserListAdapter(self, triggerIndex + 1);
												CameraVideoPostActivity.this.userList.setAdapter(userAdapter);
												CameraVideoPostActivity.this.userList.setVisibility(View.VISIBLE);
											} else {
												Toast.makeText(self, getString(R.string.search_failed), Toast.LENGTH_SHORT).show();
											}
										}
									});
								}
							}
						}
					}
				} else {
					// In mention mode only the text added after lastCaptionLength is examined, and
					// start and triggerIndex are taken relative to that slice.
					CharSequence newText = s.toString().substring(lastCaptionLength, s.length());

					if(newText.toString().contains("#") || newText.toString().contains("@")) {
						searching = true;
					} else {
						tagList.setVisibility(View.GONE);
						userList.setVisibility(View.GONE);
						searching = false;
					}

					if(searching == true) {
						if(newText.toString().substring(start - lastCaptionLength, newText.toString().length()).contains("#")) {
							triggerIndex = newText.toString().indexOf("#", start - lastCaptionLength);
							searchingUsers = false;
						} else if(newText.toString().substring(start - lastCaptionLength, newText.toString().length()).contains("@")) {
							triggerIndex = newText.toString().indexOf("@", start - lastCaptionLength);
							searchingUsers = true;
						} else {
							String keyword = newText.toString().substring(triggerIndex + 1, newText.toString().length());

							if(keyword.length() != 0) {
								if(searchingUsers == false) {
									LiveApi.searchHashTag(self, keyword, 0, 100, new TagListListener() {
										@Override
										public void onResult(boolean success, String message, ArrayList<TagModel> tagList) {
											if(success == true) {
												tagResults.clear();
												tagResults.addAll(tagList);

												// triggerIndex is relative to newText, so the caption
												// position after the trigger adds lastCaptionLength.
												tagAdapter = new TagListAdapter(self, lastCaptionLength + triggerIndex + 1);
												CameraVideoPostActivity.this.tagList.setAdapter(tagAdapter);
												CameraVideoPostActivity.this.tagList.setVisibility(View.VISIBLE);
											} else {
												Toast.makeText(self, getString(R.string.search_failed), Toast.LENGTH_SHORT).show();
											}
										}
									});
								} else {
									LiveApi.getSearchUsers(self, keyword, 0, 100, 1, new UserListSearchListener() {
										@Override
										public void onResult(boolean success, String message, ArrayList<UserModel> userList) {
											if(success == true) {
												userResults.clear();
												userResults.addAll(userList);

												userAdapter = new CameraVideoPostActivityUserListAdapter(self, lastCaptionLength + triggerIndex + 1);
												CameraVideoPostActivity.this.userList.setAdapter(userAdapter);
												CameraVideoPostActivity.this.userList.setVisibility(View.VISIBLE);
											} else {
												Toast.makeText(self, getString(R.string.search_failed), Toast.LENGTH_SHORT).show();
											}
										}
									});
								}
							}
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) { }
		});

		// Profile placeholder for loading, empty and failed images, cached in memory and on disk
		// and decoded as RGB_565 at two bytes per pixel.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.placehold_profile_s)
				.showImageForEmptyUri(R.drawable.placehold_profile_s)
				.showImageOnFail(R.drawable.placehold_profile_s)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	private void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleBar.setBackgroundResource(R.drawable.actionbar_normal);

		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText(getString(R.string.post));
		titleName.setTextColor(Color.WHITE);

		ImageView backButton = (ImageView) findViewById(R.id.img_left);
		backButton.setImageResource(R.drawable.btn_rrow_selector);
		backButton.setVisibility(View.VISIBLE);
		// Opens VideoActivity and closes this screen, the same as the hardware back key in
		// onKeyDown.
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(self, VideoActivity.class);
				startActivity(intent);
				self.finish();
			}
		});

		Button rightButton = (Button) findViewById(R.id.btn_right);
		rightButton.setText(getString(R.string.done));
		rightButton.setTextColor(Color.WHITE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The keyboard is hidden on every tap, even one ignored by the posting guard.
				ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
				inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

				if(posting == false) {
					posting = true;

					// Insert a space before every @ or # that is not already preceded by one
					String caption = captionEdit.getText().toString() + " ";
					// The added trailing space ends the last tag or mention. spaces counts the
					// inserted spaces, so position i in the typed text maps to i + spaces.size()
					// in caption; e.g. "a#b@c" becomes "a #b @c " with spaces recorded at 1 and 4.
					// A trigger at position 0 gets no space.
					ArrayList<Integer> spaces = new ArrayList<Integer>();
					for(int i=0; i != captionEdit.getText().toString().length(); i++) {
						if(captionEdit.getText().toString().substring(i, i + 1).compareTo("@") == 0) {
							if(i != 0 && captionEdit.getText().toString().substring(i - 1, i).compareTo(" ") != 0) {
								caption = caption.substring(0, i + spaces.size()) + " " + caption.substring(i + spaces.size(), caption.length());
								spaces.add(i + spaces.size());
							}
						} else if(captionEdit.getText().toString().substring(i, i + 1).compareTo("#") == 0) {
							if(i != 0 && captionEdit.getText().toString().substring(i - 1, i).compareTo(" ") != 0) {
								caption = caption.substring(0, i + spaces.size()) + " " + caption.substring(i + spaces.size(), caption.length());
								spaces.add(i + spaces.size());
							}
						}
					}

					// Positions of every # and @ in the spaced caption, in order.
					ArrayList<Integer> triggerList = new ArrayList<Integer>();
					for(int i=0; i != caption.length(); i++) {
						if(caption.substring(i, i + 1).compareTo("@") == 0) {
							triggerList.add(i);
						} else if(caption.substring(i, i + 1).compareTo("#") == 0) {
							triggerList.add(i);
						}
					}

					// Collect the mentioned users and tags, each ending at the next space
					if(triggerList.size() != 0) {
						if(userJson != null) {
							userJson = null;
							userJson = new JSONArray();
						}
						if(tagJson != null) {
							tagJson = null;
							tagJson = new JSONArray();
						}

						// Each trigger's name runs to the first space after it, which the trailing
						// space guarantees; e.g. "a #b @c " puts "b" in tagJson and "c" in
						// userJson. A trigger followed directly by a space adds an empty name.
						for(int i=0; i != triggerList.size(); i++) {
							for(int j=triggerList.get(i) + 1; j < caption.length(); j++) {
								if(caption.substring(j, j + 1).compareTo(" ") == 0) {
									if(caption.substring(triggerList.get(i), triggerList.get(i) + 1).compareTo("@") == 0) {
										userJson.put(caption.substring(triggerList.get(i) + 1, j));
									} else {
										tagJson.put(caption.substring(triggerList.get(i) + 1, j));
									}
									break;
								}
							}
						}
					}

					// Publishing happens now only when the application reports it is loaded at 100
					// percent progress; otherwise the post is stored for later.
					if(app.isLoaded() && app.getProgressPercent() == 100) {
						app.setRetrying(false);
						
						// The user id comes from the shared preferences, defaulting to an empty
						// string. On success the application is marked as syncing and the screen
						// closes; on failure posting is cleared so Done can be tapped again.
						LiveApi.publishPost(self, AppUtils.preferences.getString("USER_ID", ""), caption, userJson.toString(), tagJson.toString(), photoName, videoName, "video", new FollowResultListener() {
							@Override
							public void onResult(boolean success, String message) {
								if(success == true) {
									app.setSyncing(true);
									self.finish();
								} else {
									posting = false;
									Toast.makeText(self, getString(R.string.post_failed), Toast.LENGTH_SHORT).show();
								}
							}
						});
					} else {
						// Upload not finished yet: store the post so it can be published later
						savePreference("upload_caption", caption);
						savePreference("upload_user", userJson.toString());
						savePreference("upload_tag", tagJson.toString());
						savePreference("upload_photo", photoName);
						savePreference("upload_video", videoName);
						savePreference("upload_type", "video");

						// Marks the application as retrying and syncing a video post, then closes
						// the screen without waiting for the upload.
						app.setImageType("video");
						app.setRetrying(true);
						app.setSyncing(true);

						self.finish();
					}
				}
			}
		});
	}

	/**
	 * Writes one string into the private settings preferences; commit writes synchronously, so
	 * each of the six calls on Done blocks until its write finishes.
	 */
	public void savePreference(String key, String value) {
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = false;
		// Back consumes the key and opens VideoActivity, like the title bar back button; other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(self, VideoActivity.class);
			startActivity(intent);
			self.finish();

			r = true;
		} else {
			r = super.onKeyDown(keyCode, event);
		}
		return r;
	}

}

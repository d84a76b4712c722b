/*
 * Runs a three-tab find-friends screen: the search tab queries users as the text changes and shows
 * hot users when the box is empty, the contacts tab reads phone contacts, uploads them and asks
 * the server which of them are users, and the Facebook tab logs in, uploads the friend list and
 * looks those friends up. Each tab's click handler swaps the tab icons and layout visibility and
 * records selectedTab, which later async callbacks check. Results are copied into the matching
 * user list before a fresh adapter is set. Facebook login results return through onActivityResult
 * to the callback manager that loginWithFacebook creates.
 */
package com.ixberel.story17;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.facebook.GraphRequest;
import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that holds the search, contacts and Facebook panes in one layout and shows one at a time.
 */
public class AddFriendActivity extends BaseActivity
{
    private EditText searchInput;
    private Button phoneButton;
    Button facebookButton;
    /**
     * Alias for the activity, so anonymous listeners and callbacks can pass it as a Context
     * without writing AddFriendActivity.this.
     */
    AddFriendActivity self = this;

    UserListAdapter facebookAdapter;
    AddFriendAdapter searchAdapter;
    FollowFriendAdapter contactAdapter;
    /**
     * Each list is cleared and refilled in place when its lookup succeeds with at least one user,
     * and only then is a new adapter built with this activity.
     */
    ArrayList<UserModel> contactUsers = new ArrayList<UserModel>();
    ArrayList<UserModel> facebookUsers = new ArrayList<UserModel>();
    ArrayList<UserModel> searchUsers = new ArrayList<UserModel>();

    /**
     * Raw contact rows filled by readPhoneContacts; it is reallocated on every contacts load, so
     * rows never pile up across visits.
     */
    ArrayList<HashMap<String, String>> contactRows;

    /**
     * Set in onCreate; hideKeyboard and the delayed hide both need it to be non-null.
     */
    InputMethodManager inputMethodManager = null;

    /**
     * Shared image options that use one profile placeholder for loading, empty URIs and failures,
     * with memory and disk caching and RGB_565 bitmaps.
     */
    com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;

    ImageView noDataView;
    ProgressBar progressBar;

    ImageView searchTab, contactTab, facebookTab;

    LinearLayout searchLayout;
    RelativeLayout phoneLayout;
    RelativeLayout facebookLayout;

    ListView searchList;
    ListView phoneList;
    ListView facebookList;

    /**
     * 1 means search, 2 contacts, 3 Facebook; contact callbacks read it so a late failure shows
     * the no-data image only if the user is still on the contacts tab.
     */
    int selectedTab = 1;
    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friend_activity);

        // Status bar coloring applies only from API 21 on, and any failure while setting it is
        // ignored so the screen still opens.
        try{
            if (Build.VERSION.SDK_INT >= 21)
            {
                Window window = self.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(self.getResources().getColor(R.color.status_bar_color));
            }
        }catch (Exception e){

        }
        inflater = (LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        inputMethodManager = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
        initTitleBar();

        searchTab = (ImageView)findViewById(R.id.search);
        contactTab = (ImageView)findViewById(R.id.contact);
        facebookTab = (ImageView)findViewById(R.id.facebook);

        searchLayout = (LinearLayout)findViewById(R.id.search_layout);
        phoneLayout = (RelativeLayout)findViewById(R.id.phone_layout);
        facebookLayout = (RelativeLayout)findViewById(R.id.facebook_layout);

        searchInput = (EditText)findViewById(R.id.edit);

        searchList = (ListView)findViewById(R.id.search_list);
        phoneList = (ListView)findViewById(R.id.phone_list);
        facebookList = (ListView)findViewById(R.id.facebook_list);

        phoneButton = (Button)findViewById(R.id.btn_phone);
        // The phone button stays hidden; contacts load directly when the tab is tapped.
        phoneButton.setVisibility(View.GONE);
        facebookButton = (Button)findViewById(R.id.btn_facebook);

        progressBar = (ProgressBar)findViewById(R.id.progress);
        noDataView = (ImageView)findViewById(R.id.nodata);

        // Every edit triggers a new server request, so the callbacks below compare against the
        // current text to drop replies to outdated input.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Non-empty text runs a user search; empty text falls back to the hot-users list.
                if (charSequence.toString().length() != 0)
                {
                    progressBar.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.GONE);
                    final String query = charSequence.toString();
                    // The list is hidden while loading so stale results are not shown next to the
                    // spinner.
                    LiveApi.getSearchUsers(self, charSequence.toString(), 0, 100, 0, new UserListSearchListener() {
                        @Override
                        public void onResult(boolean success, String message, ArrayList<UserModel> users)
                        {
                            // A reply for a query the user has since changed is ignored, so only
                            // the newest text's results reach the list. For example, typing "ab"
                            // fires requests for "a" and "ab", and a late "a" reply is discarded.
                            if (!query.equals(searchInput.getText().toString())) { return; }
                            progressBar.setVisibility(View.GONE);
                            // Both a failed call and a null list take the error path with a toast.
                            if (success && users != null)
                            {
                                // An empty result keeps the previous searchUsers; the list, hidden
                                // at request start, is shown again with those old rows, or the
                                // no-data image appears if nothing was ever loaded.
                                if (users.size() != 0)
                                {
                                    noDataView.setVisibility(View.GONE);
                                    searchUsers.clear();
                                    searchUsers.addAll(users);
                                    searchAdapter = new AddFriendAdapter(AddFriendActivity.this);
                                    searchList.setAdapter(searchAdapter);
                                    searchList.setVisibility(View.VISIBLE);
                                }
                                else {
                                    if(searchUsers.size() == 0) {noDataView.setVisibility(View.VISIBLE);} else {searchList.setVisibility(View.VISIBLE);}
                                }
                            }

                            else
                            {
                                // On failure the same rule applies: old results come back if any
                                // exist, otherwise the no-data image shows.
                                if(searchUsers.size() == 0) {noDataView.setVisibility(View.VISIBLE);} else {searchList.setVisibility(View.VISIBLE);}
                                Toast.makeText(self, getString(R.string.search_failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                else
                {
                    // Clearing the box reloads hot users with the same spinner and list handling
                    // as a search.
                    progressBar.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.GONE);
                    LiveApi.getHotUsers(self, AppUtils.preferences.getString("USER_ID", ""), 0, 100, new UserListListener() {
                        @Override
                        public void onResult(boolean success, String message, ArrayList<UserModel> users)
                        {
                            // If the user typed again before this reply arrived, the search
                            // request owns the list, so this hot-users reply is dropped.
                            if (searchInput.getText().length() != 0) { return; }
                            progressBar.setVisibility(View.GONE);
                            if(success && users != null)
                            {
                                if (users.size() != 0)
                                {
                                    noDataView.setVisibility(View.GONE);
                                    searchUsers.clear();
                                    searchUsers.addAll(users);
                                    searchAdapter = new AddFriendAdapter(AddFriendActivity.this);
                                    searchList.setAdapter(searchAdapter);
                                    searchList.setVisibility(View.VISIBLE);
                                }
                                else {
                                    if(searchUsers.size() == 0) {noDataView.setVisibility(View.VISIBLE);} else {searchList.setVisibility(View.VISIBLE);}
                                }
                            }
                            else
                            {
                                if(searchUsers.size() == 0) {noDataView.setVisibility(View.VISIBLE);} else {searchList.setVisibility(View.VISIBLE);}
                                Toast.makeText(self, getString(R.string.search_failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });

        // Search tab: shows only the search pane and leaves the loaded results untouched, so
        // switching back is instant.
        searchTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view)
            {
                hideKeyboard();
                selectedTab = 1;
                searchTab.setImageResource(R.drawable.search_active);
                contactTab.setImageResource(R.drawable.contact);
                facebookTab.setImageResource(R.drawable.facebook);
                searchLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.GONE);
                facebookLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
            }
        });

        // Contacts tab: an existing adapter means a lookup already returned users, so the list is
        // just shown. Otherwise contacts are read, uploaded and matched on every visit until a
        // lookup returns at least one user.
        contactTab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view)
            {
                hideKeyboard();
                selectedTab = 2;
                searchTab.setImageResource(R.drawable.search);
                contactTab.setImageResource(R.drawable.contact_active);
                facebookTab.setImageResource(R.drawable.facebook);
                searchLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.VISIBLE);
                facebookLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);

                if (contactAdapter != null)
                {
                    phoneList.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Read list of contact.
                    phoneList.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    // Phone.CONTENT_URI yields one row per phone number, so a contact with two
                    // numbers gives two rows. All columns are requested, and the cursor is closed
                    // right after its rows are copied.
                    Cursor cursor = self.getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, null, null, null);

                    // Must be allocated before readPhoneContacts, which appends to it.
                    contactRows = new ArrayList<HashMap<String, String>>();
                    readPhoneContacts(cursor);
                    cursor.close();
                    JSONArray contacts = new JSONArray();
                    final JSONArray contacts1 = new JSONArray();

                    // Rows with an empty number are skipped. Each kept number adds two upload
                    // entries and one lookup entry.
                    for (int i = 0; i < contactRows.size(); i++)
                    {
                        if (contactRows.get(i).get(ContactsContract.CommonDataKinds.Phone.NUMBER).length() != 0)
                        {
                            String phone= "";
                            // Only a literal leading "0" is dropped before the number is reduced
                            // to digits. For example, "012 345-6789" becomes "12 345-6789", then
                            // "123456789".
                            if(contactRows.get(i).get(ContactsContract.CommonDataKinds.Phone.NUMBER).substring(0, 1).contains("0"))
                            {
                                phone = contactRows.get(i).get(ContactsContract.CommonDataKinds.Phone.NUMBER).
                                        substring(1, contactRows.get(i).get(ContactsContract.CommonDataKinds.Phone.NUMBER).length());
                            }
                            else
                            {
                                phone = contactRows.get(i).get(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            }

                            try
                            {
                                JSONObject object = new JSONObject();
                                // The first upload entry carries the bare local digits.
                                object.put("phone", phone.replaceAll("[^\\d]", ""));
                                object.put("name", contactRows.get(i).get(ContactsContract.Contacts.DISPLAY_NAME));
                                contacts.put(object);

                                JSONObject object2 = new JSONObject();
                                // The second entry prefixes the stored countryCode, defaulting to
                                // "886". With the example above, that gives "886123456789", so the
                                // server can match either form.
                                object2.put("phone", getStringSetting("countryCode", "886") + phone.replaceAll("[^\\d]", ""));
                                object2.put("name", contactRows.get(i).get(ContactsContract.Contacts.DISPLAY_NAME));
                                contacts.put(object2);

                                // Only the bare local digits go into the array used for the friend
                                // lookup.
                                contacts1.put(phone.replaceAll("[^\\d]", ""));
                            } catch (JSONException e) { }
                        }
                    }

                    // The user's own phone from the "settings" file is sent along with the upload,
                    // and it is empty if never stored.
                    String myPhone = getStringSetting("phone", "");
                    // With no usable numbers, nothing is uploaded and the no-data image shows at
                    // once.
                    if (contacts.length() != 0)
                    {
                        // The upload must succeed before findFriends runs, and the lookup is
                        // chained inside this callback to keep that order.
                        LiveApi.uploadPhoneNumbers(self, AppUtils.preferences.getString("USER_ID", ""), myPhone, getStringSetting("countryCode", "886"), contacts, new PinResultListener() {
                            @Override
                            public void onResult(boolean success, String message) {
                                progressBar.setVisibility(View.GONE);
                                if (success) {
                                    // contacts1 is sent as its JSON text, a string array of
                                    // digits, tagged with the "contacts" source.
                                    LiveApi.findFriends(self, AppUtils.preferences.getString("USER_ID", ""), contacts1.toString(), "contacts", new FriendSearchListener() {
                                        @Override
                                        public void onResult(boolean success, ArrayList<UserModel> users) {
                                            if (success && users != null) {
                                                // The adapter is set only on a non-empty result;
                                                // contactAdapter stays null otherwise, which makes
                                                // the next tab visit reload.
                                                if (users.size() != 0) {
                                                    contactUsers.clear();
                                                    contactUsers.addAll(users);
                                                    contactAdapter = new FollowFriendAdapter(AddFriendActivity.this);
                                                    phoneList.setAdapter(contactAdapter);
                                                } else {
                                                    // The no-data image is shown only if the user is
                                                    // still on the contacts tab when this late reply
                                                    // arrives.
                                                    if (selectedTab == 2) {
                                                        noDataView.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                            } else {
                                                if (selectedTab == 2) {
                                                    noDataView.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    if (selectedTab == 2) {
                                        noDataView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    }
                    else
                    {
                        // Reached when no contact had a non-empty number, including when there are
                        // no contacts at all.
                        progressBar.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Facebook tab: it shows loaded results if they exist. Otherwise it shows the connect
        // button until the user has pressed it once, after which each visit logs in automatically.
        facebookTab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                selectedTab = 3;
                searchTab.setImageResource(R.drawable.search);
                contactTab.setImageResource(R.drawable.contact);
                facebookTab.setImageResource(R.drawable.facebook_active);
                searchLayout.setVisibility(View.GONE);

                phoneLayout.setVisibility(View.GONE);

                facebookLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);

                // facebookAdapter is set only after a lookup returns users, so a null adapter
                // means the friend list must still be fetched.
                if (facebookAdapter != null)
                {
                    facebookButton.setVisibility(View.GONE);
                    facebookList.setVisibility(View.VISIBLE);
                }
                else
                {
                    // The stored "sumbit_facebook" flag is 0 until the connect button is pressed
                    // and stays 1 afterwards.
                    if (getIntSetting("sumbit_facebook", 0) == 0) {
                        facebookButton.setVisibility(View.VISIBLE);
                        facebookList.setVisibility(View.GONE);
                    }
                    else
                    {
                        facebookButton.setVisibility(View.GONE);
                        facebookList.setVisibility(View.VISIBLE);
                        loginWithFacebook();
                    }
                }
            }
        });

        // Pressing connect stores the flag first, so later visits skip the button, and then starts
        // the login.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view)
            {
                // commit writes synchronously, so the flag is saved before the login activity
                // takes over.
                saveIntSetting("sumbit_facebook", 1);
                facebookButton.setVisibility(View.GONE);
                facebookList.setVisibility(View.VISIBLE);
                loginWithFacebook();
            }
        });

        // The keyboard is hidden now and again 200 ms later, below, so a keyboard raised after
        // onCreate returns is also dismissed.
        hideKeyboard();

        // Built once here; the loading, empty-URI and failure states all use the same small
        // profile placeholder.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placehold_profile_s)
                .showImageForEmptyUri(R.drawable.placehold_profile_s)
                .showImageOnFail(R.drawable.placehold_profile_s)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // The search pane opens with hot users, so the spinner shows until the first reply.
        progressBar.setVisibility(View.VISIBLE);
        LiveApi.getHotUsers(self, AppUtils.preferences.getString("USER_ID", ""), 0, 100, new UserListListener() {
            @Override
            public void onResult(boolean success, String message, ArrayList<UserModel> users)
            {
                // If the user has already typed, a search reply owns the list, and this initial
                // reply is ignored.
                if (searchInput.getText().length() != 0) { return; }
                progressBar.setVisibility(View.GONE);
                if(success && users != null)
                {
                    if (users.size() != 0)
                    {
                        noDataView.setVisibility(View.GONE);
                        searchUsers.clear();
                        searchUsers.addAll(users);
                        searchAdapter = new AddFriendAdapter(AddFriendActivity.this);
                        searchList.setAdapter(searchAdapter);
                        searchList.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    noDataView.setVisibility(View.VISIBLE);
                    Toast.makeText(self, getString(R.string.search_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The Handler is created on the main thread, so the delayed hide runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }, 200);
    }

    /**
     * Sets up the title bar: a back arrow that closes the screen and an invite button that opens a
     * share chooser.
     */
    private void initTitleBar()
    {
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.actionbar_normal);
        TextView txtTitle = (TextView) findViewById(R.id.title_name);
        txtTitle.setText(getString(R.string.find_friend));
        txtTitle.setTextColor(Color.WHITE);
        ImageView imgLeft = (ImageView) findViewById(R.id.img_left);
        imgLeft.setImageResource(R.drawable.btn_rrow_selector);
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View arg0) { self.finish(); }
        });

        Button btnRight = (Button) findViewById(R.id.btn_right);
        btnRight.setText(getString(R.string.add_invite));
        btnRight.setTextColor(Color.WHITE);
        btnRight.setVisibility(View.VISIBLE);
        // The invite text is share_body1, then the stored OPEN_ID (empty if missing), then
        // share_body2.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View arg0) {
                shareText(getString(R.string.share_subject), getString(R.string.share_body1) +
                        AppUtils.preferences.getString("OPEN_ID", "") + getString(R.string.share_body2), getString(R.string.share_title));
            }
        });
    }

    /**
     * Builds a plain-text ACTION_SEND intent and shows it through a chooser titled with the given
     * title, so the user picks the app to share with.
     */
    void shareText(String subject, String body, String title)
    {
        Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
        txtIntent.setType("text/plain");
        txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(txtIntent, title));
    }

    /**
     * Copies each cursor row's display name, number and photo URI into a map keyed by the
     * ContactsContract column names and appends it to contactRows. The caller must allocate
     * contactRows first and close the cursor afterwards.
     */
    void readPhoneContacts(Cursor cursor)
    {
        // On an empty cursor the cursor is already past the last row, so the loop adds nothing.
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            HashMap<String, String> contact = new HashMap<String, String>();
            contact.put(ContactsContract.Contacts.DISPLAY_NAME, cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
            contact.put(ContactsContract.CommonDataKinds.Phone.NUMBER, cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            contact.put(ContactsContract.Contacts.PHOTO_URI, cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.PHOTO_URI)));
            contactRows.add(contact);
            cursor.moveToNext();
        }
    }

    /**
     * Created on each login; onActivityResult forwards login results to it.
     */
    private com.facebook.CallbackManager facebookCallbackManager;

    /**
     * Starts a Facebook login and chains the rest: profile request, saving the Facebook id and
     * token to the user record, fetching the friend list, uploading it and looking up which
     * friends are users. Any failing step shows the no-data image; cancel and error do nothing.
     */
    void loginWithFacebook()
    {
        // The SDK is initialized before the callback manager and login manager are used.
        com.facebook.FacebookSdk.sdkInitialize(self.getApplicationContext());
        facebookCallbackManager = com.facebook.CallbackManager.Factory.create();
        // Requests public_profile and user_friends, which the profile and friends Graph requests
        // below rely on.
        com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(self, Arrays.asList("public_profile", "user_friends"));
        // The callback is registered right after the login starts; results arrive later through
        // onActivityResult, so it is in place before they are delivered.
        com.facebook.login.LoginManager.getInstance().registerCallback(facebookCallbackManager, new com.facebook.FacebookCallback<com.facebook.login.LoginResult>()
        {
            @Override
            public void onCancel() { }

            @Override
            public void onError(com.facebook.FacebookException e) { }

            @Override
            public void onSuccess(final com.facebook.login.LoginResult result) {
                // The token string is kept for the user-info update, while the token object is
                // reused for both Graph requests.
                final String accessToken = result.getAccessToken().getToken();

                // The /me request supplies the Facebook id and name. A null object ends the chain
                // with no UI change.
                GraphRequest.newMeRequest(result.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, com.facebook.GraphResponse response) {
                        if (object != null)
                        {
                            try {
                                // Only the Facebook id and access token are sent in the user-info
                                // update.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("facebookID", object.optString("id"));
                                jsonObject.put("facebookAccessToken", accessToken);
                                // The name is not saved in the user-info update; it is passed
                                // later with the friend upload.
                                final String name = object.optString("name");

                                // The friend list is fetched only after the server accepts the
                                // Facebook id and token.
                                LiveApi.updateUserInfo(self, jsonObject, new BlockResultListener()
                                {
                                    @Override
                                    public void onResult(boolean success, String message) {
                                        if (success) {
                                            // Fetches the user's friends as a JSON array of
                                            // objects with id and name.
                                            GraphRequest.newMyFriendsRequest(result.getAccessToken(), new GraphRequest.GraphJSONArrayCallback() {
                                                @Override
                                                public void onCompleted(JSONArray list, com.facebook.GraphResponse response) {
                                                    try {
                                                        // A null list ends the chain with the no-data image
                                                        // before any upload.
                                                        if (list == null) { noDataView.setVisibility(View.VISIBLE); return; }
                                                        final JSONArray friends = new JSONArray();
                                                        final JSONArray friendIds = new JSONArray();
                                                        // Each friend adds an {id, name} object to the
                                                        // upload and its bare id to the lookup array. A
                                                        // friend missing either field throws JSONException,
                                                        // which shows the no-data image.
                                                        for (int i = 0; i < list.length(); i++) {
                                                            JSONObject object = new JSONObject();
                                                            object.put("id", list.getJSONObject(i).getString("id"));
                                                            object.put("name", list.getJSONObject(i).getString("name"));
                                                            friends.put(object);

                                                            friendIds.put(list.getJSONObject(i).getString("id"));
                                                        }

                                                        // The upload must succeed before the lookup, so
                                                        // findFriends is nested in its callback.
                                                        LiveApi.uploadFacebookFriends(self, AppUtils.preferences.getString("USER_ID", ""),
                                                                name, friends, new HideResultListener() {
                                                                    @Override
                                                                    public void onResult(boolean success, String message) {
                                                                        if (success) {
                                                                            // Same lookup as contacts, but with Facebook ids and
                                                                            // the "facebook" source tag.
                                                                            LiveApi.findFriends(self, AppUtils.preferences.getString("USER_ID", ""),
                                                                                    friendIds.toString(), "facebook", new FriendSearchListener() {
                                                                                        @Override
                                                                                        public void onResult(boolean success, ArrayList<UserModel> users) {
                                                                                            if(success && users != null) {
                                                                                                // facebookAdapter is set only when users come back,
                                                                                                // so until then the tab keeps logging in on each
                                                                                                // visit.
                                                                                                if (users.size() != 0) {
                                                                                                    facebookUsers.clear();
                                                                                                    facebookUsers.addAll(users);
                                                                                                    facebookAdapter = new UserListAdapter(AddFriendActivity.this);
                                                                                                    facebookList.setAdapter(facebookAdapter);
                                                                                                }
                                                                                                else { noDataView.setVisibility(View.VISIBLE); }
                                                                                            }
                                                                                            else { noDataView.setVisibility(View.VISIBLE); }
                                                                                        }
                                                                                    });
                                                                        }
                                                                        else { noDataView.setVisibility(View.VISIBLE); }
                                                                    }
                                                                });
                                                    } catch (JSONException e) { noDataView.setVisibility(View.VISIBLE); }
                                                }
                                            }).executeAsync();
                                        }
                                        else { noDataView.setVisibility(View.VISIBLE); }
                                    }
                                });
                            } catch (JSONException e) { noDataView.setVisibility(View.VISIBLE); }
                        }
                    }
                }).executeAsync();
            }
        });
    }

    /**
     * Stores an int in the private "settings" preferences file that the other settings getters
     * also read.
     */
    public void saveIntSetting(String key, int value) {
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        // commit writes synchronously, so the value is readable as soon as this returns.
        editor.commit();
    }

    /**
     * Reads an int from the "settings" file, returning defaultValue if the key is absent.
     */
    public int getIntSetting(String key, int defaultValue) {
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        int value = settings.getInt(key, defaultValue);
        return value;
    }

    /**
     * Reads a string from the "settings" file; the contacts flow uses it for countryCode and
     * phone.
     */
    public String getStringSetting(String key, String defaultValue) {
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        String value = settings.getString(key, defaultValue);
        return value;
    }

    /**
     * Login results come back here and are passed to the Facebook callback manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Before any login the manager field is still null; the catch absorbs that call and any
        // other failure, so results from other activities pass through.
        try{
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }catch (Exception e){

        }

    }
    /**
     * Hides the soft keyboard for the whole window by using the decor view's token, so it works no
     * matter which view has focus. It needs onCreate to have set inputMethodManager.
     */
    public void hideKeyboard() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }
}

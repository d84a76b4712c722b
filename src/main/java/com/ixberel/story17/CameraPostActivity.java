/*
 * Lets the user write a caption for a captured photo and then post it or queue it. While the user
 * types, a # or @ in the caption starts a hashtag or user search through LiveApi, and the results
 * go into tagModels or userModels and a list under the field. The Done button adds spaces before
 * markers and pulls the word after each marker into the users and tags JSON arrays. It then
 * publishes at once when the application reports it is loaded at 100 percent; otherwise it saves
 * the post under upload_* keys for a later upload. The activity closes with result code 1 on back,
 * 2 or 3 when opened from the filter screen, and no explicit code otherwise.
 */
package com.ixberel.story17;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixberel.story17.model.TagModel;
import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

import org.json.JSONArray;

public class CameraPostActivity extends BaseActivity {
    /**
     * Gives the anonymous listeners below a way to reach the activity, since this inside them
     * means the listener.
     */
    CameraPostActivity activity = this;

    private RelativeLayout titleBar;
    private ImageView image;
    EditText editText;
    TextView sizeText;
    ProgressBar progressBar;
    ListView tagList, userList;
    LayoutInflater inflater;
    private DisplayMetrics displayMetrics;
    Story17Application app;
    InputMethodManager inputMethodManager;

    private String photoFile, photoFile2;
    String photoName;
    private String photoName2;
    /**
     * Set from the "filter" extra; when true, finishing reports result 2 or 3 instead of setting
     * the application's syncing flags.
     */
    Boolean fromFilter = false;
    /**
     * Filled only by the Done handler and sent as JSON strings; the text watcher only swaps them
     * for empty arrays.
     */
    JSONArray tags, users;
    ArrayList<TagModel> tagModels;
    ArrayList<UserModel> userModels;
    /**
     * In offset mode the watcher scans only the text from textOffset onward; the mode ends once
     * the text becomes shorter than textOffset.
     */
    int textOffset = 0;
    Boolean useOffset = false, hasTrigger = false;
    /**
     * Index of the current # or @; it is relative to the whole text in normal mode and relative to
     * the substring from textOffset in offset mode.
     */
    int triggerIndex = 0;
    /**
     * True when the current marker is @, which selects a user search instead of a hashtag search.
     */
    Boolean isUserSearch = false;
    /**
     * Blocks repeated Done taps; it is cleared again only when publishing fails.
     */
    Boolean posting = false;

    UserSearchAdapter userAdapter;
    TagSearchAdapter tagAdapter;

    DisplayImageOptions imageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_post_activity);

        // Colors the status bar on Lollipop and later; any exception is swallowed so the screen
        // still opens.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            }
        }catch (Exception e){}

        // Created before the watcher is attached, because the watcher and Done handler call
        // methods on these without null checks.
        tags = new JSONArray();
        users = new JSONArray();
        tagModels = new ArrayList<>();
        userModels = new ArrayList<>();
        app = (Story17Application) getApplication();

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Each extra is optional; a missing key leaves its field null, or false for fromFilter.
        Bundle arguments = getIntent().getExtras();
        if (arguments != null){
            if (arguments.containsKey("file")) photoFile = arguments.getString("file");
            if (arguments.containsKey("file2")) photoFile2 = arguments.getString("file2");
            if (arguments.containsKey("name")) photoName = arguments.getString("name");
            if (arguments.containsKey("name2")) photoName2 = arguments.getString("name2");
            if (arguments.containsKey("filter")) fromFilter = arguments.getBoolean("filter");
        }

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Runs after setContentView because it looks up the title bar views.
        setupTitleBar();

        image = (ImageView) findViewById(R.id.img);
        editText = (EditText) findViewById(R.id.edit);
        sizeText = (TextView)findViewById(R.id.size);
        tagList = (ListView)findViewById(R.id.tag_list);
        userList = (ListView)findViewById(R.id.user_list);
        progressBar = (ProgressBar)findViewById(R.id.progress);

        image.setImageBitmap(BitmapUtils.loadBitmap(photoFile2, 1));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, int before, int count) {
                // Remaining character count, e.g. 480 typed characters shows 20.
                int size = 500 - s.toString().length();
                sizeText.setText(String.valueOf(size));

                // For example, with textOffset 12, deleting back to 10 characters switches back to
                // scanning the whole text.
                if(s.toString().length() < textOffset){
                    useOffset = false;
                }

                if(!useOffset){
                    // Any marker anywhere in the text keeps search mode on; with none, both lists
                    // hide and the arrays are reset.
                    if(s.toString().contains("#") || s.toString().contains("@")){
                        hasTrigger = true;
                    }else{
                        tagList.setVisibility(View.GONE);
                        userList.setVisibility(View.GONE);

                        hasTrigger = false;

                        if(tags != null) {
                            tags = null;
                            tags = new JSONArray();
                        }
                        if(users != null){
                            users = null;
                            users = new JSONArray();
                        }
                    }

                    if(hasTrigger){
                        // start is where the edit began. A marker in the changed text or after it
                        // becomes the new trigger position. Otherwise the text after the last
                        // trigger is the search key.
                        if(s.toString().substring(start, s.toString().length()).contains("#")){
                            // indexOf from start finds the first # at or after the edit, and # is
                            // checked before @, so pasting "@a #b" selects the #. Typing "hi #"
                            // gives start 3 and triggerIndex 3.
                            triggerIndex = s.toString().indexOf("#", start);
                            isUserSearch = false;
                        }else if(s.toString().substring(start, s.toString().length()).contains("@")){
                            triggerIndex = s.toString().indexOf("@", start);
                            isUserSearch = true;
                        }else{
                            // The edit added no marker, so the key is all text after triggerIndex,
                            // spaces included: "hi #cat dog" searches "cat dog". If deleting left
                            // triggerIndex past the end, substring throws, the exception is
                            // swallowed and no search runs.
                            try{
                                String str = s.toString().substring(triggerIndex + 1, s.toString().length());
                                // An empty key means nothing follows the marker, e.g. deleting "c"
                                // from "hi #c" leaves "" and skips the search.
                                if(str.length() != 0){
                                    if(!isUserSearch){
                                        // triggerIndex is read when the reply arrives, so the
                                        // adapter gets the marker position current at that moment,
                                        // not at request time.
                                        LiveApi.searchHashTag(activity, str, 0, 100, new TagListListener() {
                                            @Override
                                            public void onResult(boolean success, String message, ArrayList<TagModel> tags) {
                                                if(success){
                                                    // The list is refilled in place before a new adapter
                                                    // is built and shown.
                                                    tagModels.clear();
                                                    tagModels.addAll(tags);

                                                    tagAdapter = new TagSearchAdapter(activity, triggerIndex+1);
                                                    tagList.setAdapter(tagAdapter);
                                                    tagList.setVisibility(View.VISIBLE);
                                                }else{
                                                    // On failure only a toast appears; the lists keep
                                                    // their previous state.
                                                    Toast.makeText(activity, getString(R.string.search_failed), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }else{
                                        // Same flow as the hashtag search, but for @, filling
                                        // userModels and the user list.
                                        LiveApi.getSearchUsers(activity, str, 0, 100, 1, new UserListSearchListener() {
                                            @Override
                                            public void onResult(boolean success, String message, ArrayList<UserModel> users) {
                                                if(success){
                                                    userModels.clear();
                                                    userModels.addAll(users);

                                                    userAdapter = new UserSearchAdapter(activity, triggerIndex+1);
                                                    userList.setAdapter(userAdapter);
                                                    userList.setVisibility(View.VISIBLE);
                                                }else{
                                                    Toast.makeText(activity, getString(R.string.search_failed), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                }
                            }catch (Exception e){}
                        }
                    }
                }else{
                    // Only the text after textOffset is searched for a new # or @
                    String str = s.toString().substring(textOffset, s.length());

                    // Markers before textOffset are ignored here, so an earlier finished tag does
                    // not keep search mode on.
                    if(str.toString().contains("#") || str.toString().contains("@")){
                        hasTrigger = true;
                    }else{
                        // Unlike the whole-text branch, this leaves the tags and users arrays
                        // untouched.
                        tagList.setVisibility(View.GONE);
                        userList.setVisibility(View.GONE);

                        hasTrigger = false;
                    }

                    if(hasTrigger){
                        try{
                            // start - textOffset maps the edit start into str, e.g. textOffset 10
                            // and start 14 gives 4. An edit before textOffset gives a negative
                            // index, which throws and is swallowed.
                            if(str.toString().substring(start - textOffset, str.toString().length()).contains("#")){
                                triggerIndex = str.indexOf("#", start - textOffset);
                                isUserSearch = false;
                            }else if(str.toString().substring(start - textOffset, str.toString().length()).contains("@")){
                                triggerIndex = str.indexOf("@", start - textOffset);
                                isUserSearch = true;
                            }else{
                                // The key runs from just after the marker to the end of str, which
                                // is also the end of the whole text.
                                String key = str.toString().substring(triggerIndex + 1, str.toString().length());
                                if(key.length() != 0){
                                    if(!isUserSearch){
                                        LiveApi.searchHashTag(activity, key, 0, 100, new TagListListener() {
                                            @Override
                                            public void onResult(boolean success, String message, ArrayList<TagModel> tags) {
                                                if(success){
                                                    tagModels.clear();
                                                    tagModels.addAll(tags);

                                                    // triggerIndex is relative to str, so the caption
                                                    // position after the marker adds textOffset.
                                                    tagAdapter = new TagSearchAdapter(activity, textOffset + triggerIndex + 1);
                                                    tagList.setAdapter(tagAdapter);
                                                    tagList.setVisibility(View.VISIBLE);
                                                }else{
                                                    Toast.makeText(activity, getString(R.string.search_failed), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }else{
                                        LiveApi.getSearchUsers(activity, key, 0, 100, 1, new UserListSearchListener() {
                                            @Override
                                            public void onResult(boolean success, String message, ArrayList<UserModel> users) {
                                                if(success){
                                                    userModels.clear();
                                                    userModels.addAll(users);

                                                    // As with tags, textOffset is added to turn the
                                                    // str-relative index into a caption position.
                                                    userAdapter = new UserSearchAdapter(activity, textOffset + triggerIndex + 1);
                                                    userList.setAdapter(userAdapter);
                                                    userList.setVisibility(View.VISIBLE);
                                                }else{
                                                    Toast.makeText(activity, getString(R.string.search_failed), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }catch (Exception e){}
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Shared image options with one placeholder for loading, empty URI and failure; RGB_565
        // uses 2 bytes per pixel rather than 4.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placehold_profile_s)
                .showImageForEmptyUri(R.drawable.placehold_profile_s)
                .showImageOnFail(R.drawable.placehold_profile_s)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Sets up the title bar with a back arrow on the left and a Done button on the right.
     */
    private void setupTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.drawable.actionbar_normal);

        TextView title = (TextView) findViewById(R.id.title_name);
        title.setText(getString(R.string.post));
        title.setTextColor(Color.WHITE);

        ImageView leftImage = (ImageView) findViewById(R.id.img_left);
        leftImage.setImageResource(R.drawable.btn_rrow_selector);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result 1 tells the caller the user left without posting.
                activity.setResult(1);
                activity.finish();
            }
        });

        Button rightImage = (Button) findViewById(R.id.btn_right);
        rightImage.setText(getString(R.string.done));
        rightImage.setTextColor(Color.WHITE);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard through the decor view's window token before any posting work
                // starts.
                ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
                inputMethodManager.hideSoftInputFromWindow(root.getWindowToken(), 0);

                if(!posting) {
                    posting = true;
                    // The trailing space lets the extraction loop end the last word, e.g. "hi
                    // #cat" becomes "hi #cat " and yields "cat".
                    String caption = editText.getText().toString() + " ";
                    ArrayList<Integer> trigger = new ArrayList<>();

                    // Insert a space before every @ or # that does not already follow one
                    for (int i = 0; i < editText.getText().toString().length(); i++) {
                        // trigger.size() counts the spaces inserted so far and shifts the original
                        // index into the caption. For "a@b#c": at i=1 the caption becomes "a @b#c
                        // "; at i=3 the insert goes at 4, giving "a @b #c ".
                        if (editText.getText().toString().substring(i, i + 1).compareTo("@") == 0) {
                            // A marker at index 0 gets no space, and the preceding character is
                            // read from the original text, not the edited caption.
                            if (i != 0) {
                                if (editText.getText().toString().substring(i - 1, i).compareTo(" ") != 0) {
                                    caption = caption.substring(0, i + trigger.size()) + " " + caption.substring(i + trigger.size(), caption.length());
                                    trigger.add(i + trigger.size());
                                }
                            }
                        } else if (editText.getText().toString().substring(i, i + 1).compareTo("#") == 0) {
                            if (i != 0) {
                                if (editText.getText().toString().substring(i - 1, i).compareTo(" ") != 0) {
                                    caption = caption.substring(0, i + trigger.size()) + " " + caption.substring(i + trigger.size(), caption.length());
                                    trigger.add(i + trigger.size());
                                }
                            }
                        }
                    }

                    // Collects the position of every # and @ in the normalized caption, in order.
                    ArrayList<Integer> array = new ArrayList<Integer>();

                    for (int i = 0; i < caption.length(); i++) {
                        if (caption.substring(i, i + 1).compareTo("@") == 0) {
                            array.add(i);
                        } else if (caption.substring(i, i + 1).compareTo("#") == 0) {
                            array.add(i);
                        }
                    }

                    // Collect the words after each @ as users and after each # as tags
                    if (array.size() != 0) {
                        // Both arrays are rebuilt only when the caption has a marker; otherwise
                        // they keep their current contents.
                        if (users != null) {
                            users = null;
                            users = new JSONArray();
                        }

                        if (tags != null) {
                            tags = null;
                            tags = new JSONArray();
                        }

                        for (int i = 0; i < array.size(); i++) {
                            // Because the caption ends with a space, each marker finds one, so
                            // each marker adds exactly one entry. "a # b" adds an empty tag, and
                            // "#a#b" becomes "#a #b " and adds "a" and "b".
                            for (int j = array.get(i) + 1; j < caption.length(); j++) {
                                if (caption.substring(j, j + 1).compareTo(" ") == 0) {
                                    if (caption.substring(array.get(i), array.get(i) + 1).compareTo("@") == 0) {
                                        users.put(caption.substring(array.get(i) + 1, j));
                                    } else {
                                        tags.put(caption.substring(array.get(i) + 1, j));
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    // Publishes now only when the application reports it is loaded and at 100
                    // percent progress; otherwise the post is saved for later.
                    if (app.isLoaded() && app.getProgressPercent() == 100) {
                        progressBar.setVisibility(View.VISIBLE);

                        // Clears the retry flag because this post is sent directly and not through
                        // the saved upload_* values.
                        app.setRetrying(false);

                        // Sends the caption, users and tags as JSON text, the photo name, an empty
                        // video value and the type "image"; the user id comes from the USER_ID
                        // preference.
                        LiveApi.publishPost(activity, AppUtils.preferences.getString("USER_ID", ""), caption, users.toString(), tags.toString(), photoName, "", "image", new FollowResultListener() {
                            @Override
                            public void onResult(boolean success, String message) {
                                progressBar.setVisibility(View.GONE);

                                if (success) {
                                    // From the filter screen the caller gets result 2; otherwise
                                    // the application's syncing flag is set. Both paths close the
                                    // activity.
                                    if(fromFilter){
                                        activity.setResult(2);
                                    }else{
                                        app.setSyncing(true);
                                    }

                                    activity.finish();
                                } else {
                                    // Clearing posting lets the user tap Done again after a failed
                                    // publish.
                                    posting = false;

                                    Toast.makeText(activity, getString(R.string.post_failed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // Stores every post field under upload_* keys in the "settings"
                        // preferences, with an empty video and the type "image", for later
                        // reading.
                        saveSetting("upload_caption",caption);
                        saveSetting("upload_user",users.toString());
                        saveSetting("upload_tag",tags.toString());
                        saveSetting("upload_photo",photoName);
                        saveSetting("upload_video","");
                        saveSetting("upload_type","image");

                        app.setImageType("image");

                        // From the filter screen the caller gets result 3; otherwise the retry and
                        // syncing flags are set on the application.
                        if(fromFilter){
                            activity.setResult(3);
                        }else {
                            app.setRetrying(true);
                            app.setSyncing(true);
                        }

                        activity.finish();
                    }
                }
            }
        });
    }

    /**
     * commit writes synchronously and its result is ignored, so each call is its own write and the
     * six deferred fields are written one after another.
     */
    public void saveSetting(String key, String value){
        SharedPreferences shared = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key, value);
        editor.commit();
    }
}

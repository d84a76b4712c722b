/*
 * Shows which of the user's Facebook friends are also registered and lets the user follow them all
 * at once. onCreate reads the friend JSON passed in the facebook extra and sends it, with the
 * stored user id, to LiveApi.findFriends. A non-empty result fills users and the parallel checked
 * list, then attaches a FacebookFriendAdapter. The follow-all button sends the ids of users whose
 * privacy mode is not private to LiveApi.followAll, and on success marks those rows checked and
 * refreshes the list. The title bar's next button moves on to FollowFriendActivity.
 */
package com.ixberel.story17;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixberel.story17.model.UserModel;

import org.json.JSONArray;

import java.util.ArrayList;

public class FacebookFriendActivity extends PhotoPickerActivity {
    /**
     * Self reference, so the anonymous listeners can pass this activity as a Context.
     */
    FacebookFriendActivity activity = this;
    /**
     * Built at the end of onCreate: one placeholder image for loading, empty and failed loads,
     * caching in memory and on disk, and RGB_565 bitmaps at two bytes per pixel.
     */
    DisplayImageOptions imageOptions;
    LayoutInflater inflater;
    /**
     * Stays at its initial value when the intent has no facebook extra, and is passed to
     * findFriends as is.
     */
    private String friendsJson = "";

    //view component
    ImageView emptyView;
    TextView haveText;
    Button allButton;
    ListView listView;

    //facebook
    ArrayList<UserModel> users;
    /**
     * Holds one entry per user, at the same index as in users. It is filled with false when the
     * list arrives, and those of users not in private mode are set to true after a follow-all
     * succeeds.
     */
    ArrayList<Boolean> checked = new ArrayList<Boolean>();
    /**
     * Created only when findFriends returns at least one user, so it stays null after an empty or
     * failed search.
     */
    FacebookFriendAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_friend_activity);
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if(extras.containsKey("facebook"))
                friendsJson = extras.getString("facebook");
        }
        setupTitleBar();
        //find view
        haveText = (TextView)findViewById(R.id.have);
        allButton = (Button)findViewById(R.id.all);
        listView = (ListView)findViewById(R.id.list);
        emptyView = (ImageView)findViewById(R.id.nodata);

        // Progress stays visible until findFriends reports back, and its callback hides it first
        // on every path.
        showProgress();
        LiveApi.findFriends(activity, AppUtils.preferences.getString("USER_ID", ""), friendsJson, "facebook", new FriendSearchListener() {
            @Override
            public void onResult(boolean ok, ArrayList<UserModel> array) {
                hideProgress();
                if(ok){
                    // An empty but successful result is shown like a failure: the no-data image
                    // appears and follow-all is hidden.
                    if(array.size() != 0){
                        users = array;
                        // For 5 users this reads the have string, then 5, a space and the
                        // have_people string.
                        haveText.setText(getString(R.string.have) + users.size() + " " + getString(R.string.have_people));
                        allButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgress();
                                final JSONArray arr = new JSONArray();
                                for(int i = 0; i < users.size(); i++){
                                    // Any privacy mode other than exactly private is followed; for
                                    // modes open, private, open the array holds the first and
                                    // third ids.
                                    if(users.get(i).getPrivacyMode().compareTo("private") != 0){
                                        arr.put(users.get(i).getUserID());
                                    }
                                }
                                // All selected ids go to the server in one call as a JSON array
                                // string.
                                LiveApi.followAll(activity, AppUtils.preferences.getString("USER_ID", ""), arr.toString(), new FollowAllListener() {
                                    @Override
                                    public void onResult(boolean ok, String err) {
                                        hideProgress();
                                        if(ok){
                                            for(int i = 0; i < users.size(); i++){
                                                // The same privacy test is applied again, so the
                                                // rows marked are the ones whose ids were sent; the
                                                // example above gives true, false, true.
                                                if(users.get(i).getPrivacyMode().compareTo("private") != 0){
                                                    checked.set(i, true);
                                                }
                                            }
                                            // Redraws the list so that the new checked values can
                                            // show.
                                            adapter.notifyDataSetChanged();
                                        }
                                        else{
                                            Toast.makeText(activity, getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        });
                        //facebook
                        for(int i = 0; i < users.size(); i++){
                            // Gives checked one false entry per user before the adapter is
                            // created, keeping the two lists the same length.
                            checked.add(false);
                        }
                        adapter = new FacebookFriendAdapter(FacebookFriendActivity.this);
                        listView.setAdapter(adapter);
                    }
                    else{
                        emptyView.setVisibility(View.VISIBLE);
                        allButton.setVisibility(View.GONE);
                    }
                }
                else{
                    emptyView.setVisibility(View.VISIBLE);
                    allButton.setVisibility(View.GONE);
                }
            }
        });

        //image loader
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.placehold_s)           // resource or drawable
                .showImageForEmptyUri(R.drawable.placehold_s)   // resource or drawable
                .showImageOnFail(R.drawable.placehold_s)       // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Styles the title bar and makes its right button a next action that opens
     * FollowFriendActivity and closes this screen.
     */
    private void setupTitleBar()
    {
        RelativeLayout title_bar = (RelativeLayout)findViewById(R.id.title_bar);
        title_bar.setBackgroundResource(R.drawable.actionbar_normal);

        TextView title_name = (TextView)findViewById(R.id.title_name);
        title_name.setText(getString(R.string.fb_friend));
        title_name.setTextColor(Color.WHITE);
        Button right_btn   = (Button)findViewById(R.id.btn_right);
        right_btn.setText(getString(R.string.next));
        right_btn.setTextColor(Color.WHITE);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, FollowFriendActivity.class);
                startActivity(intent);
                activity.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the back key, so the screen is left only through the next
        // button.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Matches the Facebook friend list passed in the facebook extra against registered users and
 * offers a follow-all action, using the v2 layout and FacebookFriendAdapterV2. onCreate sends the
 * list and the stored user id to LiveApi.findFriends. A non-empty result fills users and the
 * parallel checked list before the adapter is attached. Follow-all sends the ids of non-private
 * users to LiveApi.followAll and, on success, marks those rows checked and refreshes the list; the
 * title bar's next button goes to FollowFriendActivityV2.
 */
package com.ixberel.story17;

import android.content.Context;
import android.content.Intent;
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

import com.ixberel.story17.model.UserModel;

import org.json.JSONArray;

import java.util.ArrayList;

public class FacebookFriendActivity_V2 extends PhotoPickerActivity {
    FacebookFriendActivity_V2 activity = this;
    LayoutInflater inflater;
    /**
     * Kept at its initial value when the intent carries no facebook extra, and handed to
     * findFriends unchanged.
     */
    private String friendsJson = "";
    private Button nextButton;

    //view component
    ImageView emptyView;
    TextView haveText;
    Button allButton;
    ListView listView;

    //facebook
    ArrayList<UserModel> users;
    /**
     * Parallel to users by index. It gets one false per user when the list arrives, and those of
     * users not in private mode are set to true after follow-all succeeds.
     */
    ArrayList<Boolean> checked = new ArrayList<Boolean>();
    /**
     * Assigned only after a non-empty search result, so it is null when the empty view is shown.
     */
    FacebookFriendAdapterV2 adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_friend_activity_v2);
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
        nextButton = (Button)findViewById(R.id.btn_next);

        // Progress is hidden first thing in the findFriends callback, whatever the outcome.
        showProgress();
        LiveApi.findFriends(activity, AppUtils.preferences.getString("USER_ID", ""), friendsJson, "facebook", new FriendSearchListener() {
            @Override
            public void onResult(boolean ok, ArrayList<UserModel> array) {
                hideProgress();
                if(ok){
                    // A successful but empty search is treated like a failure: the no-data image
                    // shows and follow-all is hidden.
                    if(array.size() != 0){
                        users = array;
                        // The count sits directly between the two strings with no separator, so 5
                        // users give have, 5 and have_people joined together.
                        haveText.setText(getString(R.string.have) + users.size() + getString(R.string.have_people));
                        allButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgress();
                                final JSONArray arr = new JSONArray();
                                for(int i = 0; i < users.size(); i++){
                                    // Users whose privacy mode is not exactly private are
                                    // collected; modes private, open, open send the second and
                                    // third ids.
                                    if(users.get(i).getPrivacyMode().compareTo("private") != 0){
                                        arr.put(users.get(i).getUserID());
                                    }
                                }
                                // The ids are sent in a single request as one JSON array string.
                                LiveApi.followAll(activity, AppUtils.preferences.getString("USER_ID", ""), arr.toString(), new FollowAllListener() {
                                    @Override
                                    public void onResult(boolean ok, String err) {
                                        hideProgress();
                                        if(ok){
                                            for(int i = 0; i < users.size(); i++){
                                                // Repeating the privacy test marks exactly the rows
                                                // that were sent; the example above sets checked to
                                                // false, true, true.
                                                if(users.get(i).getPrivacyMode().compareTo("private") != 0){
                                                    checked.set(i, true);
                                                }
                                            }
                                            // Refreshes the list so that the updated checked
                                            // values can show.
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
                            // One false per user, added before the adapter is created, so checked
                            // matches users index for index.
                            checked.add(false);
                        }
                        adapter = new FacebookFriendAdapterV2(FacebookFriendActivity_V2.this);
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

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

     }

    /**
     * Styles the title bar; its right button opens FollowFriendActivityV2 and finishes this screen
     * so it leaves the back stack.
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
                intent.setClass(activity, FollowFriendActivityV2.class);
                startActivity(intent);
                activity.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Consuming the back key keeps the user here until they choose next.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

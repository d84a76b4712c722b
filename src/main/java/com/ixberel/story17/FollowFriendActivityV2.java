/*
 * Loads suggested users for the stored USER_ID into a list with a header that states how many
 * arrived, and a button that follows all non-private ones at once. onCreate builds the title bar
 * and views, shows progress and starts the request. The request's callback copies the users into
 * suggestedUsers, installs the follow-all handler, adds one false flag per user to checkedStates
 * and only then creates the adapter. An unsuccessful or empty result shows the empty image and
 * hides the follow-all button. Back is consumed, so leaving goes through the done button, which
 * opens MenuActivity.
 */
package com.ixberel.story17;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixberel.story17.model.SuggestedUsersModel;

import org.json.JSONArray;

import java.util.ArrayList;

public class FollowFriendActivityV2 extends BaseActivity {

	FollowFriendActivityV2 activity = this;
	FollowFriendV2Adapter adapter;
	LayoutInflater inflater;
	ListView listView;
    Button allButton;
    TextView haveTextView;
    private Button nextButton;
	ImageView noDataView;
	ArrayList<SuggestedUsersModel> suggestedUsers = new ArrayList<SuggestedUsersModel>();
	/**
	 * Indexed like suggestedUsers; checkedStates.get(i) is the checked flag shown for user i.
	 */
	ArrayList<Boolean> checkedStates = new ArrayList<Boolean>();
	DisplayMetrics metrics;
	DisplayImageOptions smallOptions;
	DisplayImageOptions largeOptions;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.follow_friend_activity_v2);
		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    
	    initTitleBar();
		
		haveTextView = (TextView) findViewById(R.id.have);
        allButton = (Button) findViewById(R.id.all);

		listView = (ListView) findViewById(R.id.list);
        nextButton = (Button) findViewById(R.id.btn_next);
		noDataView = (ImageView) findViewById(R.id.nodata);

		showProgress();
		LiveApi.getSuggestedUsers(activity,AppUtils.preferences.getString("USER_ID", ""),0,100,new SuggestedUsersListListener(){
			@Override
			public void onResult(boolean isSuccess, ArrayList<SuggestedUsersModel> users) {
				// Progress is hidden first so it clears whichever branch follows.
				hideProgress();
				if(isSuccess)
				{
					// An empty list counts like a failure for the UI: the empty image appears and
					// follow-all is hidden.
					if(users.size()!=0)
					{
						suggestedUsers.addAll(users);
                        // The header joins the have string, the count and the have_super string;
                        // with 12 users it reads have + "12" + have_super.
                        haveTextView.setText(getString(R.string.have)+suggestedUsers.size()+getString(R.string.have_super));

						allButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								JSONArray followIDs = new JSONArray();
								// A user is included only when its privacy mode is not exactly
								// "private"; of three users where the second is private, two IDs
								// are sent.
								for(int i=0;i<suggestedUsers.size();i++) {
									if(suggestedUsers.get(i).getPrivacyMode().compareTo("private") != 0)
										followIDs.put(suggestedUsers.get(i).getUserID());
								}

								// This relies on checkedStates having at least
								// suggestedUsers.size() entries, which the loop below adds in the
								// same callback before the adapter exists.
								for(int j=0;j<suggestedUsers.size();j++)
									checkedStates.set(j,true);
								// Redraws the rows after all flags turn true, before the follow
								// request is sent.
								adapter.notifyDataSetChanged();
								LiveApi.followAll(activity, AppUtils.preferences.getString("USER_ID", ""), followIDs.toString(), new FollowAllListener() {
									@Override
									public void onResult(boolean isSuccess, final String error) {
									}
								});

							}
						});

						// Seeding one false flag per user keeps the two lists aligned by index
						// before the adapter is attached.
						for(int i=0;i<suggestedUsers.size();i++) {
							checkedStates.add(false);
						}
						adapter = new FollowFriendV2Adapter(activity);
						listView.setAdapter(adapter);
					}else{
						noDataView.setVisibility(View.VISIBLE);
                        allButton.setVisibility(View.GONE);
					}
				}else{
					noDataView.setVisibility(View.VISIBLE);
                    allButton.setVisibility(View.GONE);
				}
			}
		});
		
		// RGB_565 halves bitmap memory against ARGB_8888; both option sets cache in memory and on
		// disk and differ only in placeholder drawable.
		largeOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_l).showImageForEmptyUri(R.drawable.placehold_l)
			.showImageOnFail(R.drawable.placehold_l).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		smallOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_s).showImageForEmptyUri(R.drawable.placehold_s)
			.showImageOnFail(R.drawable.placehold_s).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	private void initTitleBar() {
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleBar.setBackgroundResource(R.drawable.actionbar_normal);
		TextView titleTextView = (TextView) findViewById(R.id.title_name);
		titleTextView.setText(getString(R.string.super_people));
		titleTextView.setTextColor(Color.WHITE);
		Button rightButton = (Button) findViewById(R.id.btn_right);
		rightButton.setText(getString(R.string.done));
		rightButton.setTextColor(Color.WHITE);
		rightButton.setVisibility(View.VISIBLE);
        // Starts MenuActivity and finishes this one; with back swallowed, this is how the screen
        // is left.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, MenuActivity.class);
                startActivity(intent);
                activity.finish();
            }
        });
	}
	
	// The back key is swallowed on this screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // true means consumed, so super never handles the back press.
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

}

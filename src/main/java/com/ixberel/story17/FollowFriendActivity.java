/*
 * Fetches suggested users for the stored USER_ID and lists them, keeping a checked flag for each
 * row, and offers a button that follows every non-private suggestion in one request. onCreate sets
 * up the title bar and views, shows progress and starts the request. The request's callback fills
 * suggestedUsers, adds one false flag per user to checkedStates, then creates the adapter; on
 * failure, a null list or an empty list it shows the empty image and hides the follow-all button
 * instead. Back is consumed, so the title bar's done button, which opens MenuActivity and
 * finishes, moves the user on.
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

public class FollowFriendActivity extends BaseActivity {

	FollowFriendActivity activity = this;
	FollowFriendAdapter2 adapter;
	LayoutInflater inflater;
	ListView listView;
    Button allButton;
    TextView haveTextView;
	ImageView noDataView;
	ArrayList<SuggestedUsersModel> suggestedUsers = new ArrayList<SuggestedUsersModel>();
	/**
	 * Parallel to suggestedUsers by index: entry i is the checked flag of user i, so both lists
	 * must keep the same length.
	 */
	ArrayList<Boolean> checkedStates = new ArrayList<Boolean>();
	DisplayMetrics metrics;
	DisplayImageOptions smallOptions;
	DisplayImageOptions largeOptions;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.follow_friend_activity);
		
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    
	    initTitleBar();
		
		haveTextView = (TextView) findViewById(R.id.have);
        allButton = (Button) findViewById(R.id.all);

		listView = (ListView) findViewById(R.id.list);
		noDataView = (ImageView) findViewById(R.id.nodata);

		showProgress();
		LiveApi.getSuggestedUsers(activity,AppUtils.preferences.getString("USER_ID", ""),0,100,new SuggestedUsersListListener(){
			@Override
			public void onResult(boolean isSuccess, ArrayList<SuggestedUsersModel> users) {
				// hideProgress runs before any branch so the indicator clears on every outcome.
				hideProgress();
				// A failed call and a null list are handled alike: both show noDataView and hide
				// the follow-all button.
				if(isSuccess&&users!=null)
				{
					if(users.size()!=0)
					{
						suggestedUsers.addAll(users);
                        haveTextView.setText(getString(R.string.user_suggestion));

						allButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								JSONArray followIDs = new JSONArray();
								// compareTo returns nonzero when the mode differs from "private",
								// so only non-private users are sent; users A public, B private
								// and C public give an array holding the IDs of A and C.
								for(int i=0;i<suggestedUsers.size();i++) {
									if(suggestedUsers.get(i).getPrivacyMode().compareTo("private") != 0)
										followIDs.put(suggestedUsers.get(i).getUserID());
								}

								// set(j) needs checkedStates to already hold one entry per user,
								// which the fill loop further down this same callback supplies.
								for(int j=0;j<suggestedUsers.size();j++)
									checkedStates.set(j,true);
								adapter.notifyDataSetChanged();
								LiveApi.followAll(activity, AppUtils.preferences.getString("USER_ID", ""), followIDs.toString(), new FollowAllListener() {
									@Override
									public void onResult(boolean isSuccess, final String error) {
									}
								});

							}
						});

						// The flags are added before the adapter is created so checkedStates
						// matches suggestedUsers in length when the list is first shown.
						for(int i=0;i<suggestedUsers.size();i++) {
							checkedStates.add(false);
						}
						adapter = new FollowFriendAdapter2(activity);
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
		
		// Both option sets cache in memory and on disk and decode as RGB_565, which takes two
		// bytes per pixel instead of four; they differ only in the placeholder drawable.
		largeOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_l).showImageForEmptyUri(R.drawable.placehold_l)
			.showImageOnFail(R.drawable.placehold_l).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		smallOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placehold_s).showImageForEmptyUri(R.drawable.placehold_s)
			.showImageOnFail(R.drawable.placehold_s).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
	}
	
	private void initTitleBar() {
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleBar.setBackgroundResource(R.drawable.actionbar_normal);
		TextView titleTextView = (TextView) findViewById(R.id.title_name);
		titleTextView.setText(getString(R.string.user_suggestion));

		titleTextView.setTextColor(Color.WHITE);
		Button rightButton = (Button) findViewById(R.id.btn_right);
		rightButton.setText(getString(R.string.done));
		rightButton.setTextColor(Color.WHITE);
		rightButton.setVisibility(View.VISIBLE);
		// Because back is swallowed, this button moves on from the screen: it starts MenuActivity
		// and finishes this activity so it does not stay on the stack.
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
	        // Returning true marks the event handled, so the default back handling in super never
	        // runs.
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

}

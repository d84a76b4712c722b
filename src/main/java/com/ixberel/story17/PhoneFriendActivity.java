/*
 * Finds which phone contacts are users, shows them in a list, and lets the user follow them all
 * with one button. The lookup goes through LiveApi.findFriends with the stored USER_ID and the
 * phone extra, and its callback fills userList and an index-aligned selectedList of follow marks
 * before the adapter is created. Follow-all sends the ids of every non-private user as a JSON
 * array and, on success, marks those rows and refreshes the list. The back key is swallowed, so
 * the title-bar button is the way forward and it opens FacebookActivity.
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
import android.view.View.OnClickListener;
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

public class PhoneFriendActivity extends PhotoPickerActivity
{
	PhoneFriendActivity self = this;
	LayoutInflater layoutInflater;
	
	TextView haveCountView;
	Button allButton;
	ArrayList<UserModel> userList;
	/**
	 * One flag per row of userList, at the same index; it is filled with false only after a
	 * non-empty search result.
	 */
	ArrayList<Boolean> selectedList = new ArrayList<Boolean>();
	PhoneFriendAdapter adapter;
	ListView friendListView;
	ImageView emptyView;
	
	/**
	 * Stays empty when the intent has no phone extra, and that empty value is still sent to the
	 * search.
	 */
	private String phone = "";
	DisplayImageOptions avatarImageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_friend_activity);

		layoutInflater = (LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.containsKey("phone"))
        {
        	phone = bundle.getString("phone");
        }
        
        setupTitleBar();
        
        haveCountView = (TextView) findViewById(R.id.have);
        allButton = (Button) findViewById(R.id.all);
		friendListView = (ListView) findViewById(R.id.list);
		emptyView = (ImageView) findViewById(R.id.nodata);

		showProgress();
	
		// The spinner shown just before this call is hidden first thing in the callback, whether
		// or not the search succeeds.
		LiveApi.findFriends(self, AppUtils.preferences.getString("USER_ID", ""), phone, "contacts", new FriendSearchListener() 
		{
			@Override
			public void onResult(boolean success, ArrayList<UserModel> users) 
			{
				hideProgress();
				
				if (success) 
				{
					if (users.size() != 0) 
					{
						userList = users;
						// With 5 users the text is the have string, then 5, a space, and the
						// have_people string.
						haveCountView.setText(getString(R.string.have) + "" 
								              + userList.size() + " " + getString(R.string.have_people));
						// The follow-all action is wired up only when users were found; otherwise
						// the button is hidden.
						allButton.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								showProgress();
								
								JSONArray usersObj = new JSONArray();
								
								// Any privacy mode other than exactly private is sent; with three
								// users where the middle one is private, the array holds the first
								// and third ids.
								for (int i = 0; i < userList.size(); i++) 
								{
									if (userList.get(i).getPrivacyMode().compareTo("private") != 0) 
										usersObj.put(userList.get(i).getUserID());
								}
								
								LiveApi.followAll(self, AppUtils.preferences.getString("USER_ID", ""),
										          usersObj.toString(), new FollowAllListener()
								{
									@Override
									public void onResult(boolean run, String msg) 
									{
										hideProgress();
										
										if (run) 
										{
											// On success every row in the request is marked;
											// private users left out of it stay unmarked.
											for (int i = 0; i < userList.size(); i++) 
											{
												if (userList.get(i).getPrivacyMode().compareTo("private") != 0) 
													selectedList.set(i, true);
											}
											
											// The adapter is always set by the time this runs,
											// since clicks can only arrive after the search
											// callback has created it.
											adapter.notifyDataSetChanged();
										}
										else
										{
											Toast.makeText(self,
													       getString(R.string.error_failed),
													       Toast.LENGTH_SHORT).show();
										}
									}
								});
							}
						});
						
						// Adding one false per user makes selectedList the same length as
						// userList, which keeps set(i) in range in the follow callback.
						for (int i = 0; i < userList.size(); i++) 
						{
							selectedList.add(false);
						}
						
						adapter = new PhoneFriendAdapter(self);
						friendListView.setAdapter(adapter);
					}
					else
					{
						emptyView.setVisibility(View.VISIBLE);
						allButton.setVisibility(View.GONE);
					}
				}
				else
				{
					emptyView.setVisibility(View.VISIBLE);
					allButton.setVisibility(View.GONE);
				}
			}
		});
		
		avatarImageOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.placehold_s)
        .showImageForEmptyUri(R.drawable.placehold_s)
        .showImageOnFail(R.drawable.placehold_s)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
	}
	
	@Override
	public void onResume() 
    {
		super.onResume();
		
		// Called every time the screen returns to the foreground, not only on first display.
		hideKeyboard();
	}
	
	private void setupTitleBar()
	{
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleBar.setBackgroundResource(R.drawable.actionbar_normal);
		TextView nameView = (TextView) findViewById(R.id.title_name);
		nameView.setText(getString(R.string.contact_friend));
		nameView.setTextColor(Color.WHITE);
		
		// The button is labelled with the next string and moves forward; the screen is finished so
		// it does not stay on the back stack.
		Button backButton = (Button) findViewById(R.id.btn_right);
		backButton.setText(getString(R.string.next));
		backButton.setTextColor(Color.WHITE);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent mIntent = new Intent();
				mIntent.setClass(self, FacebookActivity.class);
				startActivity(mIntent);
				self.finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  
	{  
	    // The back key is swallowed on this screen
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {  
	    	return true;
	    }  
	    return super.onKeyDown(keyCode, event);  
	}
}

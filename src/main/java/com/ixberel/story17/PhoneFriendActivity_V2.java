/*
 * A second version of the contact-friend screen: it looks up which phone contacts are users, lists
 * them through FollowFriendAdapter3, and offers a single follow-all action. The findFriends
 * callback fills userList and an index-aligned selectedList before it installs the adapter.
 * Follow-all posts the ids of every user whose privacy mode is not exactly private, then marks
 * those rows when the request succeeds. Both the skip button in the title bar and the separate
 * next button open FacebookActivity_V2 and finish this screen, and the back key is swallowed.
 */
package com.ixberel.story17;

import android.content.Context;
import android.content.Intent;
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

import com.ixberel.story17.model.UserModel;

import org.json.JSONArray;

import java.util.ArrayList;

public class PhoneFriendActivity_V2 extends PhotoPickerActivity
{
	PhoneFriendActivity_V2 self = this;
	LayoutInflater layoutInflater;
	
	TextView haveCountView;
	Button allButton;
	ArrayList<UserModel> userList;
	/**
	 * Follow marks, index-aligned with userList and filled with false only once a non-empty search
	 * returns.
	 */
	ArrayList<Boolean> selectedList = new ArrayList<Boolean>();
	FollowFriendAdapter3 adapter;
	ListView friendListView;
	ImageView emptyView;
	
	/**
	 * Left empty when no phone extra is passed; the empty value is still sent to the search.
	 */
	private String phone = "";
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_friend_activity_v2);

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
		nextButton = (Button) findViewById(R.id.btn_next);

		showProgress();
	
		LiveApi.findFriends(self, AppUtils.preferences.getString("USER_ID", ""), phone, "contacts", new FriendSearchListener() 
		{
			@Override
			public void onResult(boolean success, ArrayList<UserModel> users) 
			{
				// Hidden before any branch, so the spinner clears whether the search succeeds or
				// fails.
				hideProgress();
				
				if (success) 
				{
					if (users.size() != 0) 
					{
						userList = users;
						// No space is inserted here: with 5 users the text is the have string,
						// then 5, then the have_people string.
						haveCountView.setText(getString(R.string.have) + "" 
								              + userList.size() + getString(R.string.have_people));
						// Wired up only for a non-empty result; otherwise the button is hidden
						// along with showing the empty image.
						allButton.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								showProgress();
								
								JSONArray usersObj = new JSONArray();
								
								for (int i = 0; i < userList.size(); i++) 
								{
									// Private users are left out of the array, so a list of four
									// with one private sends three ids.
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
											// On success every row is marked, except the
											// private users left out of the request.
											for (int i = 0; i < userList.size(); i++) 
											{
												if (userList.get(i).getPrivacyMode().compareTo("private") != 0) 
													selectedList.set(i, true);
											}
											
											// The adapter already exists here, because clicks
											// cannot be handled until the search callback has
											// finished creating it.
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
						
						// One false per user keeps selectedList as long as userList, so set(i)
						// above stays in range.
						for (int i = 0; i < userList.size(); i++) 
						{
							selectedList.add(false);
						}
						
						adapter = new FollowFriendAdapter3(self);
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
		
		// Works even while the search is still running, since it does not depend on userList.
		nextButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent mIntent = new Intent();
				mIntent.setClass(self, FacebookActivity_V2.class);
				startActivity(mIntent);
				self.finish();
			}
		});
	}
	
	private void setupTitleBar()
	{
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleBar.setBackgroundResource(R.drawable.actionbar_normal);
		TextView nameView = (TextView) findViewById(R.id.title_name);
		nameView.setText(getString(R.string.contact_friend));
		nameView.setTextColor(Color.WHITE);
		
		Button backButton = (Button) findViewById(R.id.btn_right);
		// This button is labelled with the skip string, yet it leads to the same place as the next
		// button.
		backButton.setText(getString(R.string.skip));
		backButton.setTextColor(Color.WHITE);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent mIntent = new Intent();
				mIntent.setClass(self, FacebookActivity_V2.class);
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

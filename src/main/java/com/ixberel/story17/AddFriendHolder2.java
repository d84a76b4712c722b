/*
 * Groups the avatar, badge, name, bio and follow-button views of one list item with its
 * AddFriendActivity.
 */
package com.ixberel.story17;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AddFriendHolder2 {

	final AddFriendActivity activity;

	ImageView avatar, badge;
	TextView name, bio;
	Button followButton;
	
	AddFriendHolder2(AddFriendActivity activity)
	{
		this.activity = activity;
	}
}

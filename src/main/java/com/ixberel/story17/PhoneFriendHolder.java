/*
 * Groups the picture, name, bio and follow-button views of one row with its PhoneFriendActivity.
 */
package com.ixberel.story17;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class PhoneFriendHolder {

	final PhoneFriendActivity activity;

	ImageView picture;
	TextView name, bio;
	Button followButton;
	
	PhoneFriendHolder(PhoneFriendActivity activity)
	{
		this.activity = activity;
	}
}

/*
 * Holds the picture, name, bio and follow button views of one row, found once and kept in the
 * row's tag by FollowFriendAdapter3.
 */
package com.ixberel.story17;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class FollowFriendViewHolder
{
	FollowFriendViewHolder (PhoneFriendActivity_V2 phoneFriendActivity_V2){
		this.activity = phoneFriendActivity_V2;
	}
	ImageView picture;
	TextView name;
	TextView bio;
	Button followButton;
	final PhoneFriendActivity_V2 activity;
}

/*
 * Holds the picture, name, like count, heart icon, follow button and verified badge views of one
 * row, kept in the row's tag by PostLikerAdapter.
 */
package com.ixberel.story17;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class PostLikerViewHolder
{
	PostLikerViewHolder (PostLikerActivity postLikerActivity) {
		this.activity = postLikerActivity;
	}

	ImageView picture;
	TextView name;
	TextView likeCount;
	ImageView loveIcon;
	Button followButton;
	ImageView verifiedIcon;

	final PostLikerActivity activity;
}

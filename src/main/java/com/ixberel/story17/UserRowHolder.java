/*
 * Caches the views of one people search row, stored as the row view's tag. This lets
 * SearchUserAdapter rebind a recycled row without finding each view again.
 */
package com.ixberel.story17;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class UserRowHolder {
	LinearLayout userLayout;
	ImageView imageView;
	TextView nameView;
	TextView openIdView;
	Button followButton;
    ImageView verifiedIcon;
    final SearchPeopleFragment fragment;
	
	UserRowHolder(SearchPeopleFragment fragment) {
		this.fragment = fragment;
	}
}

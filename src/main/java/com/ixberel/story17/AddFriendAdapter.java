/*
 * Builds list rows for the activity's searchUsers, each with an avatar, OpenID, name, verified
 * badge and a follow button that shows the user's follow state. Views are recycled through an
 * AddFriendHolder kept as the row's tag, so each call rebinds every field and listener for its
 * position. Clicks on the avatar, name and button go to separate listener objects that are given
 * this adapter and the position.
 */
package com.ixberel.story17;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

class AddFriendAdapter extends BaseAdapter {
	final AddFriendActivity activity;

	AddFriendAdapter(AddFriendActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.searchUsers.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		AddFriendHolder holder = new AddFriendHolder(activity);

		// Only a new row is inflated and has its views looked up; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.follow_friend_row, null);
			holder.avatarImage = (ImageView)convertView.findViewById(R.id.pic);
			holder.nameText = (TextView)convertView.findViewById(R.id.name);
			holder.infoText = (TextView)convertView.findViewById(R.id.dio);
			holder.addButton = (Button)convertView.findViewById(R.id.follow);
			holder.badgeImage = (ImageView)convertView.findViewById(R.id.verifie);
			
			convertView.setTag(holder);
		} else {
			holder = (AddFriendHolder) convertView.getTag();
		}
	
		String url = AppUtils.getCdnUrl(
				"THUMBNAIL_" + activity.searchUsers.get(position).getPicture());
		ImageLoader.getInstance().displayImage(url, holder.avatarImage, activity.imageOptions);

		// Listeners are replaced on each bind because a recycled row may now show another
		// position.
		holder.avatarImage.setOnClickListener(new AddFriendAdapterAvatarClickListener(this, position));

		holder.nameText.setText(activity.searchUsers.get(position).getOpenID());
		holder.nameText.setOnClickListener(new AddFriendAdapterNameClickListener(this, position));

		holder.infoText.setText(activity.searchUsers.get(position).getName());

        // isFollowing 1 wins, showing following on green even when followRequestTime is nonzero;
        // with isFollowing 0, a nonzero request time shows request sent, and zero shows + follow.
        // Each branch sets text, background and color so nothing carries over from a recycled row.
        if(activity.searchUsers.get(position).getIsFollowing()==1){
            holder.addButton.setText(activity.getString(R.string.user_profile_following));
            holder.addButton.setBackgroundResource(R.drawable.btn_green_selector);
            holder.addButton.setTextColor(Color.WHITE);
        } else if(activity.searchUsers.get(position).getFollowRequestTime()!=0){
            holder.addButton.setText(activity.getString(R.string.private_mode_request_send));
            holder.addButton.setBackgroundResource(R.drawable.btn_grayline_selector);
            holder.addButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
        } else {
            holder.addButton.setText("+ "+activity.getString(R.string.user_profile_follow));
            holder.addButton.setBackgroundResource(R.drawable.btn_grayline_selector);
            holder.addButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
        }


		final Button btn = holder.addButton;
		holder.addButton.setOnClickListener(new AddFriendAdapterFollowButtonClickListener(this, position, btn));

		// Set in both cases so a recycled row loses a previous user's badge.
		if (activity.searchUsers.get(position).getIsVerified() == 1) {
			holder.badgeImage.setVisibility(View.VISIBLE);
		} else {
			holder.badgeImage.setVisibility(View.GONE);
		}

		return convertView;
	}

}

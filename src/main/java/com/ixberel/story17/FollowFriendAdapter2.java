/*
 * Builds list rows for the activity's suggestedUsers: an avatar, OpenID, name, verified badge,
 * follow button, and a strip of up to three post thumbnails. Row views are recycled through a
 * SuggestedUserViewHolder kept as the view's tag, so each call rebinds everything for the
 * position. The followed state comes from the activity's checkedStates at the same position rather
 * than from the user object. Button clicks go to a listener that gets this adapter, the position
 * and the button.
 */
package com.ixberel.story17;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

class FollowFriendAdapter2 extends BaseAdapter {
	final FollowFriendActivity activity;

	FollowFriendAdapter2(FollowFriendActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.suggestedUsers.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		SuggestedUserViewHolder holder = new SuggestedUserViewHolder(activity);

		// Only a newly inflated row gets its nine views looked up; later binds take the holder
		// from the tag.
		if (convertView == null) {

			convertView = activity.inflater.inflate(R.layout.follow_suggeste_row, null);

			holder.picView = (ImageView)convertView.findViewById(R.id.pic);
			holder.nameView = (TextView)convertView.findViewById(R.id.name);
			holder.bioView = (TextView)convertView.findViewById(R.id.dio);
			holder.followButton = (Button)convertView.findViewById(R.id.follow);
			holder.picLayout = (LinearLayout)convertView.findViewById(R.id.pic_layout);
			holder.pic1View = (ImageView)convertView.findViewById(R.id.pic1);
			holder.pic2View = (ImageView)convertView.findViewById(R.id.pic2);
			holder.pic3View = (ImageView)convertView.findViewById(R.id.pic3);

			holder.verifiedView = (ImageView)convertView.findViewById(R.id.verifie);
			convertView.setTag(holder);
		} else {
			holder = (SuggestedUserViewHolder) convertView.getTag();
		}

		// The avatar uses the THUMBNAIL_ picture name passed through AppUtils.getCdnUrl with
		// smallOptions, while the post thumbnails below use largeOptions.
		String uri = "THUMBNAIL_" + activity.suggestedUsers.get(position).getPicture();
		uri = AppUtils.getCdnUrl(uri);
		ImageLoader.getInstance().displayImage(uri, holder.picView, activity.smallOptions);

		holder.nameView.setText(activity.suggestedUsers.get(position).getOpenID());
		holder.bioView.setText(activity.suggestedUsers.get(position).getName());

		// checkedStates is read by the same position as suggestedUsers, so the two must stay
		// aligned. A true entry shows following on green regardless of followRequestTime;
		// otherwise a nonzero request time shows request sent, and zero shows + follow. Every
		// branch resets text, background and color for recycled rows.
		if (activity.checkedStates.get(position)) {
			holder.followButton.setText(activity.getString(R.string.user_profile_following));
			holder.followButton.setBackgroundResource(R.drawable.btn_green_selector);
			holder.followButton.setTextColor(Color.WHITE);
		}
		else if(activity.suggestedUsers.get(position).getFollowRequestTime()!=0){
			holder.followButton.setText(activity.getString(R.string.private_mode_request_send));
			holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
			holder.followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
		}
		else{
            holder.followButton.setText("+ "+activity.getString(R.string.user_profile_follow));
            holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
            holder.followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
		}

		// Set both ways so a recycled row drops a previous user's badge.
		if (activity.suggestedUsers.get(position).getIsVerified()==1) {
			holder.verifiedView.setVisibility(View.VISIBLE);
		} else {
			holder.verifiedView.setVisibility(View.GONE);
		}

		// A fresh listener is attached on each bind so clicks report this row's current position.
		final Button btn = holder.followButton;
		holder.followButton.setOnClickListener(new FollowFriendAdapter2FollowButtonClickListener(this, position, btn));

		// Row of post thumbnails, each a third of the screen width
		int size = activity.metrics.widthPixels/3;
		holder.picLayout.getLayoutParams().height = size;

		// Only the first three posts are used, and any beyond that are not shown. Slots without
		// a post are given no uri, so they are cleared.
		int showCount = activity.suggestedUsers.get(position).getPostInfo().size();
		if(showCount>=3){
			ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + activity.suggestedUsers.get(position).getPostInfo().get(0).getPicture()),
					holder.pic1View, activity.largeOptions);
			ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + activity.suggestedUsers.get(position).getPostInfo().get(1).getPicture()),
					holder.pic2View, activity.largeOptions);
			ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + activity.suggestedUsers.get(position).getPostInfo().get(2).getPicture()),
					holder.pic3View, activity.largeOptions);	
		}
		else if(showCount==2){
			ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + activity.suggestedUsers.get(position).getPostInfo().get(0).getPicture()),
					holder.pic1View, activity.largeOptions);
			ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + activity.suggestedUsers.get(position).getPostInfo().get(1).getPicture()),
					holder.pic2View, activity.largeOptions);
			ImageLoader.getInstance().displayImage(null, holder.pic3View, activity.largeOptions);
		}
		else if(showCount==1){
			ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + activity.suggestedUsers.get(position).getPostInfo().get(0).getPicture()),
					holder.pic1View, activity.largeOptions);
			ImageLoader.getInstance().displayImage(null, holder.pic2View, activity.largeOptions);
			ImageLoader.getInstance().displayImage(null, holder.pic3View, activity.largeOptions);
		}
		else{
			ImageLoader.getInstance().displayImage(null, holder.pic1View, activity.largeOptions);
			ImageLoader.getInstance().displayImage(null, holder.pic2View, activity.largeOptions);
			ImageLoader.getInstance().displayImage(null, holder.pic3View, activity.largeOptions);
		}

		return convertView;
	}
}

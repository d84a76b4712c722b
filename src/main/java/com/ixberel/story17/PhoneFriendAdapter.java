/*
 * Lists phone-contact users from PhoneFriendActivity.userList, each with a thumbnail, open id,
 * name and follow button. The button's state comes from the parallel selectedList, where true
 * means following, and from the user's follow-request time. getView caches the views in a
 * PhoneFriendHolder tag and rebinds them per position. A click leads to one of four paths:
 * unfollow, withdraw a pending request, refuse once the stored following count passes 5000, or
 * follow, which sends a request to private accounts and follows public ones directly. Server
 * callbacks update selectedList and the user model, and repaint the button only if it still shows
 * the same position.
 */
package com.ixberel.story17;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

class PhoneFriendAdapter extends BaseAdapter {


	/**
	 * Its userList and selectedList must stay the same length, because both are indexed by the
	 * same position.
	 */
	final PhoneFriendActivity activity;

	PhoneFriendAdapter(PhoneFriendActivity activity)
	{
		super();
		this.activity = activity;
	}

	public int getCount() {
		return activity.userList.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		PhoneFriendHolder holder = new PhoneFriendHolder(activity);

		if (convertView == null)
		{
			convertView = activity.layoutInflater.inflate(R.layout.follow_friend_row, null);
			holder.picture = (ImageView) convertView.findViewById(R.id.pic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.bio = (TextView) convertView.findViewById(R.id.dio);
			holder.followButton = (Button) convertView.findViewById(R.id.follow);
			convertView.setTag(holder);
		}
		else {
			holder = (PhoneFriendHolder)convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + activity.userList.get(position).getPicture()), holder.picture, activity.avatarImageOptions);
		// The name line shows the open id and the bio line shows the display name.
		holder.name.setText(activity.userList.get(position).getOpenID());
		holder.bio.setText(activity.userList.get(position).getName());

		// The button states take precedence in order: following first, then a pending request (any
		// non-zero request time), then the plain follow button.
		if (activity.selectedList.get(position) == true)
		{
			holder.followButton.setText(activity.getString(R.string.user_profile_following));
			holder.followButton.setBackgroundResource(R.drawable.btn_green_selector);
			holder.followButton.setTextColor(Color.WHITE);
		}
		else if (activity.userList.get(position).getFollowRequestTime() != 0) 
		{
			holder.followButton.setText(activity.getString(R.string.private_mode_request_send));
			holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
			holder.followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
		}
		else {
			holder.followButton.setText("+ " + activity.getString(R.string.user_profile_follow));
			holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
			holder.followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
		}

		final Button followButton = holder.followButton;
		// The button's tag records which position it currently shows, so async callbacks can tell
		// whether the row has since been recycled.
		followButton.setTag(Integer.valueOf(position));
		holder.followButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                // Every branch below hides the progress again, either at once or in its server
                // callback.
                activity.showProgress();

				if (activity.selectedList.get(position) == true)
				{
					LiveApi.unfollowUser(activity.self, AppUtils.preferences.getString("USER_ID", ""),
								activity.userList.get(position).getUserID(), new PostResultListener() {

								@Override
								public void onResult(boolean result, String message) {
                                    activity.hideProgress();
									if (result == true)
									{
										activity.selectedList.set(position, false);
										// If the button was recycled meanwhile, for example row
										// 3's call returning after the button now shows row 7,
										// only the list is updated and the button is left alone.
										if (Integer.valueOf(position).equals(followButton.getTag()))
										{
											followButton.setText("+ " + activity.getString(R.string.user_profile_follow));
											followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
											followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
										}
									}
									else {
										Toast.makeText(activity.self, activity.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
									} 	
								}});

				}
				else if (activity.userList.get(position).getFollowRequestTime() != 0) 
				{
					// a pending follow request is withdrawn
                    activity.hideProgress();

					followButton.setText("+ " + activity.getString(R.string.user_profile_follow));
					followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
					followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));

					// The local state is cleared before the server call, so the list matches the
					// button straight away.
					activity.selectedList.set(position, false);
					activity.userList.get(position).setIsFollowing(0);
					activity.userList.get(position).setFollowRequestTime(0);

					// The row already shows the follow state. A failed cancel restores the pending
					// request.
					LiveApi.cancelFollowRequest(activity.self, activity.userList.get(position).getUserID(),
							new FlagResultListener() {

								@Override
								public void onResult(boolean result) {
									if (!result)
									{
										// When the cancel fails, the request time is restored
										// using the current time, not the original send time.
										activity.userList.get(position).setFollowRequestTime(AppUtils.currentTimeSeconds());
										if (Integer.valueOf(position).equals(followButton.getTag()))
										{
											followButton.setText(activity.getString(R.string.private_mode_request_send));
											followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
											followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
										}
										Toast.makeText(activity.self, activity.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
									}
								}});
                }
				else if (AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000)
				{
                    activity.hideProgress();
					Toast.makeText(activity.self, activity.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
				}
				else {

					// getPrivacyMode must be non-null here, because compareTo is called on it.
					// Only the exact value "private" takes the request path.
					if (activity.userList.get(position).getPrivacyMode().compareTo("private") == 0)  
					{
                        activity.hideProgress();

						// The pending-request state is shown and recorded before the server call,
						// and the request time is set to now.
						followButton.setText(activity.getString(R.string.private_mode_request_send));
						followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
						followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));

						activity.userList.get(position).setIsFollowing(0);

						activity.selectedList.set(position, false);

						activity.userList.get(position).setFollowRequestTime(AppUtils.currentTimeSeconds());

						LiveApi.sendFollowRequest(activity.self, activity.userList.get(position).getUserID(),
								new FlagResultListener() {

									@Override
									public void onResult(boolean result) {
										// the request failed: restore the follow button
										if (!result)
										{
											if (Integer.valueOf(position).equals(followButton.getTag()))
											{
												followButton.setText("+ " + activity.getString(R.string.user_profile_follow));
												followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
												followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
											}

											// After a failure the model goes back to the
											// not-following, no-request state, even if the button
											// has been recycled.
											activity.selectedList.set(position, false);
											activity.userList.get(position).setIsFollowing(0);
											activity.userList.get(position).setFollowRequestTime(0);


										}

									}});

					}
					else {

						// Public accounts are followed directly. Unlike the request path, nothing
						// changes in the list or on the button until the server reports success.
						LiveApi.followUser(activity.self, AppUtils.preferences.getString("USER_ID", ""),
								activity.userList.get(position).getUserID(),
								new NoticeCallback() {

									@Override
									public void onResult(boolean result, String message) {
                                        activity.hideProgress();
										if (result == true)
										{
											activity.selectedList.set(position, true);
											if (Integer.valueOf(position).equals(followButton.getTag()))
											{
												followButton.setText(activity.getString(R.string.user_profile_following));
												followButton.setBackgroundResource(R.drawable.btn_green_selector);
												followButton.setTextColor(Color.WHITE);
											}
										}
										else {


											Toast.makeText(activity.self, activity.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
										}     
									}});

					}



				}
			}});


		return convertView;
	}



}

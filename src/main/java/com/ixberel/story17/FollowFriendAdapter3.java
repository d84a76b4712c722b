/*
 * Fills a list of friend rows from the activity's userList, showing each user's thumbnail, open ID
 * and name beside a follow button, and turns taps on that button into follow, unfollow or
 * follow-request calls. The activity's selectedList runs parallel to userList and holds whether
 * each position is followed. The button's look is derived again on every bind from that flag and
 * from the user's follow request time. Each tap shows the activity's progress indicator, and each
 * branch hides it, either at once or when its server call returns. Callbacks write state back into
 * both lists and restyle the row's button only if its tag still names the tapped position.
 */
package com.ixberel.story17;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

class FollowFriendAdapter3 extends BaseAdapter
{
	FollowFriendAdapter3 (PhoneFriendActivity_V2 phoneFriendActivity_V2){
		super();
		this.activity = phoneFriendActivity_V2;
	}
	@Override
	public int getCount ()
	{
		// Row count follows userList; selectedList must hold at least as many entries, since
		// getView and the click handler index both lists by the same position.
		return this.activity.userList.size();
	}

	@Override
	public Object getItem (int arg0)
	{
		// Rows are read straight from the activity's lists by position, so no item object is
		// handed out and callers get null.
		return null;
	}

	@Override
	public long getItemId (int arg0)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView (final int position, View convertView, ViewGroup arg2)
    {
		// A fresh holder is built on each call, but for a recycled row it is replaced by the
		// holder stored in that row's tag, so the view lookups run only once per inflated row.
		FollowFriendViewHolder holder = new FollowFriendViewHolder(this.activity);
		if (convertView == null)
		{
			convertView = this.activity.layoutInflater.inflate(R.layout.follow_friend_row,null);
			
			holder.picture = (ImageView) convertView.findViewById(R.id.pic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.bio = (TextView) convertView.findViewById(R.id.dio);
			
			holder.followButton = (Button) convertView.findViewById(R.id.follow);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (FollowFriendViewHolder) convertView.getTag();
		}
		
		// The thumbnail key is the picture value with a THUMBNAIL_ prefix, which
		// AppUtils.getCdnUrl turns into a full address; a picture value of abc.jpg gives the key
		// THUMBNAIL_abc.jpg.
		String url = AppUtils.getCdnUrl("THUMBNAIL_"+this.activity.userList.get(position).getPicture());
		ImageLoader.getInstance().displayImage(url, holder.picture);
		// The name view shows the open ID, while the bio view is filled with the display name.
		holder.name.setText(this.activity.userList.get(position).getOpenID());
		holder.bio.setText(this.activity.userList.get(position).getName());
		
		// One of three looks is picked in order: followed (green, white text) when selectedList is
		// true, else request sent when any nonzero request time is set, else a plus-prefixed
		// follow label. All three set text, background and colour, because a recycled button keeps
		// whatever look it had before.
		if(this.activity.selectedList.get(position))
		{
			holder.followButton.setText(this.activity.getString(R.string.user_profile_following));
			holder.followButton.setBackgroundResource(R.drawable.btn_green_selector);
			holder.followButton.setTextColor(Color.WHITE);
		}
		else
        {
            if(this.activity.userList.get(position).getFollowRequestTime() != 0)
            {
                holder.followButton.setText(this.activity.getString(R.string.private_mode_request_send));
                holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
                holder.followButton.setTextColor(this.activity.getResources().getColor(R.color.content_text_color));
            }
            else
            {
                holder.followButton.setText("+ " + this.activity.getString(R.string.user_profile_follow));
                holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
                holder.followButton.setTextColor(this.activity.getResources().getColor(R.color.content_text_color));
            }
        }
		
		// The listener captures this button and the position, and the callbacks restyle this
		// button when they return, if it still belongs to this position.
		final Button button  = holder.followButton;
		// The tag is overwritten on every bind, so once the row is recycled for another position
		// the Integer comparison in the callbacks fails and the button is left alone.
		button.setTag(Integer.valueOf(position));
		holder.followButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick (View v)
			{
                activity.showProgress();

				// The branch is chosen from selectedList, not from the button text, so a followed
				// position always leads to an unfollow call.
				if(activity.selectedList.get(position))
				{
					LiveApi.unfollowUser(activity.self,  AppUtils.preferences.getString("USER_ID", ""), activity.userList.get(position).getUserID(), new PostResultListener()
					{
						@Override
						public void onResult (boolean isSusses, String result)
						{

                            activity.hideProgress();

							if(isSusses)
							{
								// The flag is cleared even if the row has since been recycled, so
								// the next bind of this position shows the follow look.
								activity.selectedList.set(position, false);
								
								if (Integer.valueOf(position).equals(button.getTag()))
								{
									button.setText("+ "+ activity.getString(R.string.user_profile_follow));
									button.setBackgroundResource(R.drawable.btn_grayline_selector);
									button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
								}
							}
							else
							{
								// On failure selectedList is left unchanged, so the row keeps its
								// followed look.
								Toast.makeText(activity.self, activity.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
							}
							
						}
					});
				}
				else
                {
                    // a follow request is pending: withdraw it
                    if(activity.userList.get(position).getFollowRequestTime() != 0)
                    {
                        // The withdrawal is applied locally before the cancel is sent. A failed
                        // cancel restores the pending request.
                        activity.hideProgress();

                        button.setText("+ " + activity.getString(R.string.user_profile_follow));
                        button.setBackgroundResource(R.drawable.btn_grayline_selector);
                        button.setTextColor(activity.getResources().getColor(R.color.content_text_color));

                        // Clearing selectedList and both user fields together makes the next bind
                        // show the plain follow look.
                        activity.selectedList.set(position, false);
                        activity.userList.get(position).setIsFollowing(0);
                        activity.userList.get(position).setFollowRequestTime(0);

                        LiveApi.cancelFollowRequest(activity.self, activity.userList.get(position).getUserID(), new FlagResultListener()
                        {
                            @Override
                            public void onResult(boolean isSusses)
                            {
                                if (!isSusses)
                                {
                                    // Any nonzero time marks a pending request, so storing the
                                    // current time is enough for the next bind to show request
                                    // sent again.
                                    activity.userList.get(position).setFollowRequestTime(AppUtils.currentTimeSeconds());
                                    if (Integer.valueOf(position).equals(button.getTag()))
                                    {
                                        button.setText(activity.getString(R.string.private_mode_request_send));
                                        button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                        button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                                    }
                                    Toast.makeText(activity.self, activity.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                    else
                    {
                        // following limit reached
                        if(AppUtils.preferences.getInt("FOLLOWING_COUNT_V2",0) > 5000)
                        {
                            // The limit check is strict: a stored count of 5000 still follows,
                            // while 5001 shows this message. With no stored count the default of 0
                            // lets the tap through.
                            activity.hideProgress();
                            Toast.makeText(activity.self,activity.getString(R.string.follow_count_size),Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // private accounts get a follow request instead of a direct follow
                            if(activity.userList.get(position).getPrivacyMode().compareTo("private") == 0)
                            {
                                // Only the exact lower-case string private selects this path. The
                                // request is shown as sent before the server answers.
                                activity.hideProgress();

                                button.setText(activity.getString(R.string.private_mode_request_send));
                                button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                button.setTextColor(activity.getResources().getColor(R.color.content_text_color));

                                activity.userList.get(position).setIsFollowing(0);
                                activity.selectedList.set(position, false);
                                // selectedList stays false because a pending request is not a
                                // follow; the request time alone drives the request-sent look.
                                activity.userList.get(position).setFollowRequestTime(AppUtils.currentTimeSeconds());

                                LiveApi.sendFollowRequest(activity.self, activity.userList.get(position).getUserID(), new FlagResultListener()
                                {
                                    @Override
                                    public void onResult(boolean isSusses)
                                    {
                                        // A failed request undoes the pending state: the follow
                                        // look comes back if the row still shows this position,
                                        // and the request time returns to 0.
                                        if (!isSusses)
                                        {
                                            if (Integer.valueOf(position).equals(button.getTag()))
                                            {
                                                button.setText("+ " + activity.getString(R.string.user_profile_follow));
                                                button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                                button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                                            }

                                            activity.selectedList.set(position, false);
                                            activity.userList.get(position).setIsFollowing(0);
                                            activity.userList.get(position).setFollowRequestTime(0);
                                        }
                                    }
                                });
                            }
                            else
                            {
                                // A public account is followed directly, and unlike the private
                                // path the button changes only after the server confirms.
                                LiveApi.followUser(activity.self, AppUtils.preferences.getString("USER_ID", ""), activity.userList.get(position).getUserID(), new NoticeCallback()
                                {
                                    @Override
                                    public void onResult(boolean isSusses, String result)
                                    {
                                        activity.hideProgress();

                                        if (isSusses) {
                                            // The flag is set before the tag check, so the
                                            // followed state is kept for this position even if the
                                            // row was recycled meanwhile.
                                            activity.selectedList.set(position, true);

                                            if (Integer.valueOf(position).equals(button.getTag()))
                                            {
                                                button.setText(activity.getString(R.string.user_profile_following));
                                                button.setBackgroundResource(R.drawable.btn_green_selector);
                                                button.setTextColor(Color.WHITE);
                                            }
                                        } else {
                                            Toast.makeText(activity.self, activity.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                            }
                        }
                    }
                }



			}
		});
		
		return convertView;
	}

	final PhoneFriendActivity_V2 activity;
}

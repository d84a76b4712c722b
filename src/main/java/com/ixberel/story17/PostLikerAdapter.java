/*
 * Fills a list of users who liked a post, showing each one's thumbnail, open ID, like count, a
 * heart icon, a verified badge and a follow button. Row data comes by position from the activity's
 * users list. Follow state lives on each user as isFollowing (1 means followed) plus a follow
 * request time. Tapping the picture or the name opens HomeUserActivity with that user's profile
 * fields as extras, except on the signed-in user's own row, whose ID is read from the USER_ID
 * preference. On that row the follow button is also hidden. On other rows its taps send follow,
 * unfollow or follow-request calls and restyle the button they captured.
 */
package com.ixberel.story17;

import android.content.Intent;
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

class PostLikerAdapter extends BaseAdapter
{
	@Override
	public int getCount ()
	{
		// Row count comes from users; getItem and getItemId give nothing per row, so callers must
		// go through the activity's list.
		return this.activity.users.size();
	}

	@Override
	public Object getItem (int arg0)
	{
		return null;
	}

	@Override
	public long getItemId (int arg0)
	{
		return 0;
	}

	PostLikerAdapter (PostLikerActivity postLikerActivity){
        super();
        this.activity = postLikerActivity;
    }

	@Override
	public View getView (final int position, View convertView, ViewGroup arg2)
    {
		// A fresh holder is built each time, but a recycled row swaps in the holder from its tag,
		// so findViewById runs only when a row is first inflated.
		PostLikerViewHolder holder = new PostLikerViewHolder(this.activity);
		if (convertView == null)
		{
			convertView = this.activity.inflater.inflate(R.layout.post_liker_row,null);
			
			holder.picture = (ImageView)convertView.findViewById(R.id.pic);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.likeCount = (TextView)convertView.findViewById(R.id.like);
			holder.loveIcon = (ImageView)convertView.findViewById(R.id.love);
			holder.followButton = (Button)convertView.findViewById(R.id.follow);
			holder.verifiedIcon = (ImageView)convertView.findViewById(R.id.verifie);
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (PostLikerViewHolder) convertView.getTag();
		}
		
		// The picture value gets a THUMBNAIL_ prefix before AppUtils.getCdnUrl builds the address.
		// The image then loads with the activity's shared display options.
		String url = AppUtils.getCdnUrl("THUMBNAIL_" + this.activity.users.get(position).getPicture());
		ImageLoader.getInstance().displayImage(url, holder.picture,this.activity.imageOptions);

		// A new listener is set on every bind and replaces the one from the row's earlier
		// position, so a tap reads the user currently at this position.
		holder.picture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A compareTo result of 0 means the IDs match exactly, so taps on the signed-in
                // user's own picture do nothing.
                if(activity.users.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID","")) != 0) {
                    Intent intent = new Intent();
                    intent.setClass(activity.self, HomeUserActivity.class);
                    intent.putExtra("title", activity.users.get(position).getName());
                    intent.putExtra("picture", activity.users.get(position).getPicture());
                    // The extras are read from the list's copy of the user, so isfollowing
                    // reflects any follow taps already made in this list.
                    intent.putExtra("isfollowing", activity.users.get(position).getIsFollowing());
                    intent.putExtra("post", activity.users.get(position).getPostCount());
                    intent.putExtra("follow", activity.users.get(position).getFollowerCount());
                    intent.putExtra("following", activity.users.get(position).getFollowingCount());
                    intent.putExtra("open", activity.users.get(position).getOpenID());
                    intent.putExtra("bio", activity.users.get(position).getBio());
                    intent.putExtra("targetUserID", activity.users.get(position).getUserID());
                    intent.putExtra("web", activity.users.get(position).getWebsite());
                    activity.startActivity(intent);
                }
            }
        });

		holder.name.setText(this.activity.users.get(position).getOpenID());
		holder.name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same check and same extras as the picture tap, so the name and the picture open
                // the same profile.
                if(activity.users.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID","")) != 0) {
                    Intent intent = new Intent();
                    intent.setClass(activity.self, HomeUserActivity.class);
                    intent.putExtra("title", activity.users.get(position).getName());
                    intent.putExtra("picture", activity.users.get(position).getPicture());
                    intent.putExtra("isfollowing", activity.users.get(position).getIsFollowing());
                    intent.putExtra("post", activity.users.get(position).getPostCount());
                    intent.putExtra("follow", activity.users.get(position).getFollowerCount());
                    intent.putExtra("following", activity.users.get(position).getFollowingCount());
                    intent.putExtra("open", activity.users.get(position).getOpenID());
                    intent.putExtra("bio", activity.users.get(position).getBio());
                    intent.putExtra("targetUserID", activity.users.get(position).getUserID());
                    intent.putExtra("web", activity.users.get(position).getWebsite());
                    activity.startActivity(intent);
                }
            }
        });

		// The count is converted to a String first, because setText with an int treats the number
		// as a string resource ID.
		holder.likeCount.setText(String.valueOf(this.activity.users.get(position).getLikeCount()));
		// Math.random is in [0, 1), so the index stays within 0 to length minus 1; with three
		// icons, 0.7 × 3 = 2.1 truncates to 2. A new icon is drawn on every bind.
		holder.loveIcon.setImageResource(this.activity.heartIcons[(int)(Math.random()* activity.heartIcons.length)]);
		
		// Visibility is set both ways on every bind, because a recycled row may still carry GONE
		// from a self row.
		if(this.activity.users.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0){
			holder.followButton.setVisibility(View.GONE);
		}else{
			holder.followButton.setVisibility(View.VISIBLE);
		}
		
		// The look is chosen in order: followed when isFollowing is 1, else request sent when the
		// request time is nonzero, else the plus-prefixed follow label.
		if(this.activity.users.get(position).getIsFollowing() == 1)
		{
			holder.followButton.setText(this.activity.getString(R.string.user_profile_following));
			holder.followButton.setBackgroundResource(R.drawable.btn_green_selector);
			holder.followButton.setTextColor(Color.WHITE);
		}
		else
        {
            if(this.activity.users.get(position).getFollowRequestTime() != 0)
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
		
		// The callbacks below restyle this captured button and write the result into the user at
		// this position.
		final Button button  = holder.followButton;
		holder.followButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick (View v)
			{

				// The branch follows the user's isFollowing value, and no progress indicator is
				// shown while these calls run.
				if(activity.users.get(position).getIsFollowing() == 1)
				{
					LiveApi.unfollowUser(activity.self,  AppUtils.preferences.getString("USER_ID", ""), activity.users.get(position).getUserID(), new PostResultListener()
					{
						@Override
						public void onResult (boolean isSusses, String result)
						{

							if(isSusses)
							{
								// isFollowing drops to 0 only after the server confirms; a failure
								// keeps the followed look and shows a message.
								activity.users.get(position).setIsFollowing(0);
								button.setText("+ "+ activity.getString(R.string.user_profile_follow));
								button.setBackgroundResource(R.drawable.btn_grayline_selector);
								button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
							}
							else
							{
								Toast.makeText(activity.self, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
							}
						}
					});
				}else{
                    // a follow request is pending: withdraw it
                    if(activity.users.get(position).getFollowRequestTime() != 0)
                    {
                        // The withdrawal is shown and stored before the cancel is sent, and the
                        // cancel's result leaves that state as it is.
                        button.setText("+ " + activity.getString(R.string.user_profile_follow));
                        button.setBackgroundResource(R.drawable.btn_grayline_selector);
                        button.setTextColor(activity.getResources().getColor(R.color.content_text_color));

                        activity.users.get(position).setIsFollowing(0);
                        activity.users.get(position).setFollowRequestTime(0);

                        LiveApi.cancelFollowRequest(activity.self, activity.users.get(position).getUserID(), new FlagResultListener()
                        {
                            @Override
                            public void onResult(boolean isSusses)
                            {

                            }
                        });
                    }
                    else
                    {
                        // following limit reached
                        if(AppUtils.preferences.getInt("FOLLOWING_COUNT_V2",0) > 5000)
                        {
                            // The check is strict: a stored count above 5000 stops the follow, and
                            // a missing count defaults to 0 and lets it through.
                            Toast.makeText(activity.self,activity.getString(R.string.follow_count_size),Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // private accounts get a follow request instead of a direct follow
                            if(activity.users.get(position).getPrivacyMode().compareTo("private") == 0)
                            {
                                // Only the exact lower-case string private takes this path. The
                                // sent look and the request time are set before the server
                                // answers.
                                button.setText(activity.getString(R.string.private_mode_request_send));
                                button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                button.setTextColor(activity.getResources().getColor(R.color.content_text_color));

                                activity.users.get(position).setIsFollowing(0);
                                activity.users.get(position).setFollowRequestTime(AppUtils.currentTimeSeconds());

                                LiveApi.sendFollowRequest(activity.self, activity.users.get(position).getUserID(), new FlagResultListener()
                                {
                                    @Override
                                    public void onResult(boolean isSusses)
                                    {
                                        // A failed request puts the button back to the plain
                                        // follow look and clears the request time.
                                        if (!isSusses)
                                        {
                                            button.setText("+ " + activity.getString(R.string.user_profile_follow));
                                            button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                            button.setTextColor(activity.getResources().getColor(R.color.content_text_color));

                                            activity.users.get(position).setIsFollowing(0);
                                            activity.users.get(position).setFollowRequestTime(0);
                                        }
                                    }
                                });
                            }
                            else
                            {
                                // Public accounts are followed directly, and the button changes
                                // only after a successful result.
                                LiveApi.followUser(activity.self, AppUtils.preferences.getString("USER_ID", ""), activity.users.get(position).getUserID(), new NoticeCallback()
                                {
                                    @Override
                                    public void onResult(boolean isSusses, String result)
                                    {
                                        if (isSusses)
                                        {
                                            // Storing 1 makes the next bind and the next tap treat
                                            // this user as followed.
                                            activity.users.get(position).setIsFollowing(1);

                                            button.setText(activity.getString(R.string.user_profile_following));
                                            button.setBackgroundResource(R.drawable.btn_green_selector);
                                            button.setTextColor(Color.WHITE);
                                        } else
                                        {
                                            Toast.makeText(activity.self, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                            }
                        }
                    }

                }
			}
		});
		
		// The badge shows only when isVerified is exactly 1. It is set both ways on every bind
		// because rows are recycled.
		if(this.activity.users.get(position).getIsVerified() == 1){
			holder.verifiedIcon.setVisibility(View.VISIBLE);
		}else{
			holder.verifiedIcon.setVisibility(View.GONE);
		}
		
		return convertView;
	}

    final PostLikerActivity activity;
}

/*
 * Adapter for the users held in AddFriendActivity.facebookUsers, with one row per user showing a
 * thumbnail, open ID, name, follow button and verified badge. getView binds every row straight
 * from that list by position. It attaches listeners that open the user's profile or change the
 * follow state through LiveApi, and they write the new state back into the UserModel so a later
 * bind shows it. The activity supplies the inflater, the image options and the self reference used
 * as context.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.model.UserModel;

class UserListAdapter extends BaseAdapter
{
    /**
     * The adapter holds no data of its own, so its count and rows follow facebookUsers as it
     * stands when the list asks.
     */
    final AddFriendActivity activity;

    UserListAdapter(AddFriendActivity addFriendActivity)
    {
        super();
        activity = addFriendActivity;
    }

    public int getCount()
    {
        return activity.facebookUsers.size();
    }

    /**
     * Rows read facebookUsers by position directly instead of going through getItem or getItemId.
     */
    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0L;
    }

    /**
     * Rebinds the whole row on each call, because convertView may be a recycled row that last
     * showed another user. The listeners are replaced here too, so each one captures the current
     * position.
     */
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A fresh holder is made on every call, but it is replaced by the tag's holder when a row
        // is reused.
        AddFriendViewHolder holder = new AddFriendViewHolder(activity);

        if (convertView == null)
        {
            // Inflated with a null parent, so the XML root's layout parameters are not applied.
            convertView = activity.inflater.inflate(R.layout.follow_friend_row, null);
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.pic);
            holder.titleText = (TextView)convertView.findViewById(R.id.name);
            holder.subtitleText = (TextView)convertView.findViewById(R.id.dio);
            holder.actionButton = (Button)convertView.findViewById(R.id.follow);
            holder.badgeImage = (ImageView) convertView.findViewById(R.id.verifie);
            convertView.setTag(holder);
        }
        else
        {
            holder = (AddFriendViewHolder)convertView.getTag();
        }

        // The thumbnail URL is the CDN address of the picture name with "THUMBNAIL_" in front; the
        // activity's options handle placeholders and caching.
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + ((UserModel)activity.facebookUsers.get(position)).getPicture()), holder.thumbnail, activity.imageOptions);
        // Tapping the picture opens HomeUserActivity with the profile fields as extras, except on
        // the signed-in user's own row, found by matching USER_ID from preferences, where the tap
        // does nothing.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(((UserModel)activity.facebookUsers.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0){
                    Intent intent = new Intent();
                    intent.setClass(activity.self, HomeUserActivity.class);
                    intent.putExtra("title",  ((UserModel)activity.facebookUsers.get(position)).getName());
                    intent.putExtra("picture",  ((UserModel)activity.facebookUsers.get(position)).getPicture());
                    intent.putExtra("isfollowing", ((UserModel)activity.facebookUsers.get(position)).getIsFollowing());
                    intent.putExtra("post", ((UserModel)activity.facebookUsers.get(position)).getPostCount());
                    intent.putExtra("follow", ((UserModel)activity.facebookUsers.get(position)).getFollowerCount());
                    intent.putExtra("following", ((UserModel)activity.facebookUsers.get(position)).getFollowingCount());
                    intent.putExtra("open", ((UserModel)activity.facebookUsers.get(position)).getOpenID());
                    intent.putExtra("bio", ((UserModel)activity.facebookUsers.get(position)).getBio());
                    intent.putExtra("targetUserID", ((UserModel)activity.facebookUsers.get(position)).getUserID());
                    intent.putExtra("web", ((UserModel)activity.facebookUsers.get(position)).getWebsite());
                    activity.startActivity(intent);
                }
            }
        });


        // The open ID is the row title and the name is the subtitle.
        holder.titleText.setText(((UserModel)activity.facebookUsers.get(position)).getOpenID());
        // Same profile launch as the picture handler above; change the extras in both handlers
        // together.
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(((UserModel)activity.facebookUsers.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0){
                    Intent intent = new Intent();
                    intent.setClass(activity.self, HomeUserActivity.class);
                    intent.putExtra("title",  ((UserModel)activity.facebookUsers.get(position)).getName());
                    intent.putExtra("picture",  ((UserModel)activity.facebookUsers.get(position)).getPicture());
                    intent.putExtra("isfollowing", ((UserModel)activity.facebookUsers.get(position)).getIsFollowing());
                    intent.putExtra("post", ((UserModel)activity.facebookUsers.get(position)).getPostCount());
                    intent.putExtra("follow", ((UserModel)activity.facebookUsers.get(position)).getFollowerCount());
                    intent.putExtra("following", ((UserModel)activity.facebookUsers.get(position)).getFollowingCount());
                    intent.putExtra("open", ((UserModel)activity.facebookUsers.get(position)).getOpenID());
                    intent.putExtra("bio", ((UserModel)activity.facebookUsers.get(position)).getBio());
                    intent.putExtra("targetUserID", ((UserModel)activity.facebookUsers.get(position)).getUserID());
                    intent.putExtra("web", ((UserModel)activity.facebookUsers.get(position)).getWebsite());
                    activity.startActivity(intent);
                }
            }
        });

        holder.subtitleText.setText(((UserModel)activity.facebookUsers.get(position)).getName());
        // The button shows one of three states, checked in order: following (isFollowing 1) in
        // green with white text, request pending (non-zero followRequestTime) in grey, and
        // otherwise "+ follow" in grey. A followed user shows as following even if a request time
        // is still set.
        if(((UserModel)activity.facebookUsers.get(position)).getIsFollowing() == 1){
            holder.actionButton.setText(activity.getString(R.string.user_profile_following));
            holder.actionButton.setBackgroundResource(R.drawable.btn_green_selector);
            holder.actionButton.setTextColor(0xFFFFFFFF);
        }
        else if(((UserModel)activity.facebookUsers.get(position)).getFollowRequestTime() != 0){
            holder.actionButton.setText(activity.getString(R.string.private_mode_request_send));
            holder.actionButton.setBackgroundResource(R.drawable.btn_grayline_selector);
            holder.actionButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
        }
        else{
            holder.actionButton.setText("+ " + activity.getString(R.string.user_profile_follow));
            holder.actionButton.setBackgroundResource(R.drawable.btn_grayline_selector);
            holder.actionButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
        }



        // Final copy so the async callbacks below can update this button when they return.
        final Button followButton = holder.actionButton;

        followButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Unfollowing waits for the server: the model and button change only on success,
                // and a failure leaves both as they were and shows a toast.
                if (((UserModel)activity.facebookUsers.get(position)).getIsFollowing() == 1)
                {
                    LiveApi.unfollowUser(activity.self, AppUtils.preferences.getString("USER_ID", ""), ((UserModel)activity.facebookUsers.get(position)).getUserID(), new PostResultListener() {
                        @Override
                        public void onResult(boolean success, String err) {
                            if(success){
                                ((UserModel)activity.facebookUsers.get(position)).setIsFollowing(0);
                                followButton.setText("+ " + activity.getString(R.string.user_profile_follow));
                                followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
                                followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));

                            }else{
                                Toast.makeText(activity.self, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                else if(((UserModel)activity.facebookUsers.get(position)).getFollowRequestTime() != 0){
                    // Cancelling a pending request updates the button and model at once, before
                    // the call is sent; the callback ignores the result.
                    followButton.setText("+ " + activity.getString(R.string.user_profile_follow));
                    followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
                    followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                    ((UserModel)activity.facebookUsers.get(position)).setIsFollowing(0);
                    ((UserModel)activity.facebookUsers.get(position)).setFollowRequestTime(0);

                    LiveApi.cancelFollowRequest(activity.self, ((UserModel)activity.facebookUsers.get(position)).getUserID(), new FlagResultListener() {
                        @Override
                        public void onResult(boolean success) {}
                    });
                }
                else
                {
                    // Follows are refused once the stored following count is above 5000: at 5000
                    // one more is still allowed, while 5001 shows the limit toast and sends
                    // nothing.
                    if(AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000){
                        Toast.makeText(activity.self, activity.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
                    }
                    else{
                        //私密帳號
                        if(((UserModel)activity.facebookUsers.get(position)).getPrivacyMode().compareTo("private") == 0)
                        {
                            // A private account gets a follow request instead. The button and
                            // model switch to pending first, stamped with the current time in
                            // seconds, and the callback rolls both back to not following only if
                            // sending fails.
                            followButton.setText(activity.getString(R.string.private_mode_request_send));
                            followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
                            followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                            ((UserModel)activity.facebookUsers.get(position)).setIsFollowing(0);
                            ((UserModel)activity.facebookUsers.get(position)).setFollowRequestTime(AppUtils.currentTimeSeconds());

                            LiveApi.sendFollowRequest(activity.self, ((UserModel)activity.facebookUsers.get(position)).getUserID(), new FlagResultListener() {
                                @Override
                                public void onResult(boolean success) {
                                    if(!success){
                                        followButton.setText("+ " + activity.getString(R.string.user_profile_follow));
                                        followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
                                        followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                                        ((UserModel)activity.facebookUsers.get(position)).setIsFollowing(0);
                                        ((UserModel)activity.facebookUsers.get(position)).setFollowRequestTime(0);
                                    }
                                }
                            });
                        }
                        //公開帳號
                        else
                        {
                            // A public account is followed directly; isFollowing becomes 1 and the
                            // button turns green only after the server reports success.
                            LiveApi.followUser(activity.self, AppUtils.preferences.getString("USER_ID", ""), ((UserModel)activity.facebookUsers.get(position)).getUserID(), new NoticeCallback() {
                                @Override
                                public void onResult(boolean success, String err) {
                                    if(success){
                                        ((UserModel)activity.facebookUsers.get(position)).setIsFollowing(1);
                                        followButton.setText(activity.getString(R.string.user_profile_following));
                                        followButton.setBackgroundResource(R.drawable.btn_green_selector);
                                        followButton.setTextColor(0xFFFFFFFF);

                                    }else{
                                        Toast.makeText(activity.self, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });

        // The badge shows only when isVerified is exactly 1; any other value hides it, which also
        // clears a badge left on a recycled row.
        if(((UserModel)activity.facebookUsers.get(position)).getIsVerified() == 1){
            holder.badgeImage.setVisibility(View.VISIBLE);
        }
        else{
            holder.badgeImage.setVisibility(View.GONE);
        }

        return convertView;
    }
}

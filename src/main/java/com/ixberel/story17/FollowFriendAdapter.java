/*
 * Renders the activity's contactUsers list as rows showing avatar, handle, display name, verified
 * badge and a follow button, and turns taps into profile navigation or follow changes. Each row
 * keeps its holder in the view tag, and the follow button's tag holds the row position so async
 * callbacks can tell whether a recycled button still shows the same user before repainting it. A
 * follow tap takes one of four paths chosen from the user model: unfollow, withdraw a pending
 * request, send a request to a private account, or follow directly, with a following-count cap
 * checked before the last two. Each path updates the model so later getView calls paint the same
 * state.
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

class FollowFriendAdapter extends BaseAdapter
{
    /**
     * Source of the user list, the row inflater, the image display options and the context used
     * for intents and toasts.
     */
    final AddFriendActivity activity;

    FollowFriendAdapter(AddFriendActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        // One row per user. getView reads users from the list by position directly, so getItem and
        // getItemId are not used for lookup.
        return activity.contactUsers.size();
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup)
    {
        // A new holder is built on every call but kept only when a row is inflated; recycled rows
        // reuse the holder stored in their tag.
        AddFriendHolder2 holder = new AddFriendHolder2(activity);
        if(view == null)
        {
            // Inflating with a null parent means the row's root layout params from XML are not
            // resolved against the list.
            view = activity.inflater.inflate(R.layout.follow_friend_row, null);
            holder.avatar = (ImageView)view.findViewById(R.id.pic);
            holder.name = (TextView)view.findViewById(R.id.name);
            holder.bio = (TextView)view.findViewById(R.id.dio);
            holder.followButton = (Button)view.findViewById(R.id.follow);
            holder.badge = (ImageView)view.findViewById(R.id.verifie);
            view.setTag(holder);
        } else
        {
            holder = (AddFriendHolder2)view.getTag();
        }
        // The avatar URL is the CDN form of the picture name with a THUMBNAIL_ prefix, so a
        // picture named abc.jpg loads from the CDN address for THUMBNAIL_abc.jpg.
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl((new StringBuilder()).append("THUMBNAIL_").append(((UserModel)activity.contactUsers.get(position)).getPicture()).toString()), holder.avatar, activity.imageOptions);
        // The listener captures position, so it reads whichever user sits at that index when
        // tapped. The profile screen receives the header fields as intent extras instead of
        // loading them here.
        holder.avatar.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // Opening your own profile from this list is ignored
                if(((UserModel)activity.contactUsers.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0)
                {
                    Intent intent = new Intent();
                    intent.setClass(activity.self, HomeUserActivity.class);
                    intent.putExtra("title", ((UserModel)activity.contactUsers.get(position)).getName());
                    intent.putExtra("picture", ((UserModel)activity.contactUsers.get(position)).getPicture());
                    intent.putExtra("isfollowing", ((UserModel)activity.contactUsers.get(position)).getIsFollowing());
                    intent.putExtra("post", ((UserModel)activity.contactUsers.get(position)).getPostCount());
                    intent.putExtra("follow", ((UserModel)activity.contactUsers.get(position)).getFollowerCount());
                    intent.putExtra("following", ((UserModel)activity.contactUsers.get(position)).getFollowingCount());
                    intent.putExtra("open", ((UserModel)activity.contactUsers.get(position)).getOpenID());
                    intent.putExtra("bio", ((UserModel)activity.contactUsers.get(position)).getBio());
                    intent.putExtra("targetUserID", ((UserModel)activity.contactUsers.get(position)).getUserID());
                    intent.putExtra("web", ((UserModel)activity.contactUsers.get(position)).getWebsite());
                    activity.startActivity(intent);
                }
            }
        });
        // The name field shows the user's open ID, while the bio field below shows the display
        // name.
        holder.name.setText(((UserModel)activity.contactUsers.get(position)).getOpenID());
        // Tapping the handle opens the same profile screen with the same extras as tapping the
        // avatar.
        holder.name.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                if(((UserModel)activity.contactUsers.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0)
                {
                    Intent intent = new Intent();
                    intent.setClass(activity.self, HomeUserActivity.class);
                    intent.putExtra("title", ((UserModel)activity.contactUsers.get(position)).getName());
                    intent.putExtra("picture", ((UserModel)activity.contactUsers.get(position)).getPicture());
                    intent.putExtra("isfollowing", ((UserModel)activity.contactUsers.get(position)).getIsFollowing());
                    intent.putExtra("post", ((UserModel)activity.contactUsers.get(position)).getPostCount());
                    intent.putExtra("follow", ((UserModel)activity.contactUsers.get(position)).getFollowerCount());
                    intent.putExtra("following", ((UserModel)activity.contactUsers.get(position)).getFollowingCount());
                    intent.putExtra("open", ((UserModel)activity.contactUsers.get(position)).getOpenID());
                    intent.putExtra("bio", ((UserModel)activity.contactUsers.get(position)).getBio());
                    intent.putExtra("targetUserID", ((UserModel)activity.contactUsers.get(position)).getUserID());
                    intent.putExtra("web", ((UserModel)activity.contactUsers.get(position)).getWebsite());
                    activity.startActivity(intent);
                }
            }
        });
        holder.bio.setText(((UserModel)activity.contactUsers.get(position)).getName());
        // Following takes priority over a pending request: a row with isFollowing 1 shows the
        // green following state even if a request time is set; otherwise any nonzero request time
        // shows the request-sent label, and zero shows the plain follow label.
        if(((UserModel)activity.contactUsers.get(position)).getIsFollowing() == 1)
        {
            holder.followButton.setText(activity.getString(R.string.user_profile_following));
            holder.followButton.setBackgroundResource(R.drawable.btn_green_selector);
            // -1 is the ARGB value for opaque white.
            holder.followButton.setTextColor(-1);
        } else
        if(((UserModel)activity.contactUsers.get(position)).getFollowRequestTime() != 0)
        {
            holder.followButton.setText(activity.getString(R.string.private_mode_request_send));
            holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
            holder.followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
        } else
        {
            holder.followButton.setText((new StringBuilder()).append("+ ").append(activity.getString(R.string.user_profile_follow)).toString());
            holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
            holder.followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
        }
        final Button button = holder.followButton;
        // Tagging the button with its position lets the callbacks below check whether the button
        // has since been recycled for another row.
        button.setTag(Integer.valueOf(position));
        holder.followButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                if(((UserModel)activity.contactUsers.get(position)).getIsFollowing() == 1)
                    AppUtils.class.getClass();
                // Unfollow waits for the server: the model and button change only on success, and
                // a failure shows a toast and leaves both unchanged.
                if(((UserModel)activity.contactUsers.get(position)).getIsFollowing() == 1)
                    LiveApi.unfollowUser(activity.self, AppUtils.preferences.getString("USER_ID", ""), ((UserModel)activity.contactUsers.get(position)).getUserID(), new PostResultListener() {

                        @Override
                        public void onResult(boolean success, String message)
                        {
                            if(success)
                            {
                                ((UserModel)activity.contactUsers.get(position)).setIsFollowing(0);
                                // After scrolling, this button may belong to another row;
                                // repainting only when its tag still equals this position keeps
                                // one user's state off another user's row, while the model is
                                // updated either way.
                                if(Integer.valueOf(position).equals(button.getTag()))
                                {
                                    button.setText((new StringBuilder()).append("+ ").append(activity.getString(R.string.user_profile_follow)).toString());
                                    button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                    button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                                }
                            } else
                            {
                                Toast.makeText(activity.self, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                else
                if(((UserModel)activity.contactUsers.get(position)).getFollowRequestTime() != 0)
                {
                    // A pending follow request is withdrawn
                    button.setText((new StringBuilder()).append("+ ").append(activity.getString(R.string.user_profile_follow)).toString());
                    button.setBackgroundResource(R.drawable.btn_grayline_selector);
                    button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                    ((UserModel)activity.contactUsers.get(position)).setIsFollowing(0);
                    ((UserModel)activity.contactUsers.get(position)).setFollowRequestTime(0);
                    // The model and the button are already reset before this call. A failure
                    // restores the pending request.
                    LiveApi.cancelFollowRequest(activity.self, ((UserModel)activity.contactUsers.get(position)).getUserID(), new FlagResultListener() {

                        @Override
                        public void onResult(boolean success)
                        {
                            // On failure the request time is set to the current time in seconds
                            // rather than the earlier value, the button is repainted only if it
                            // still shows this row, and a toast reports the failure.
                            if(!success)
                            {
                                ((UserModel)activity.contactUsers.get(position)).setFollowRequestTime(AppUtils.currentTimeSeconds());
                                if(Integer.valueOf(position).equals(button.getTag()))
                                {
                                    button.setText(activity.getString(R.string.private_mode_request_send));
                                    button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                    button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                                }
                                Toast.makeText(activity.self, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else
                if(AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000)
                    Toast.makeText(activity.self, activity.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
                else
                if(((UserModel)activity.contactUsers.get(position)).getPrivacyMode().compareTo("private") == 0)
                {
                    // Private accounts get a follow request instead of a direct follow
                    button.setText(activity.getString(R.string.private_mode_request_send));
                    // This branch is reached only when the user is not followed, has no pending
                    // request, the stored following count is at most 5000, and the privacy mode
                    // compares equal to "private". A count of exactly 5000 still proceeds; 5001
                    // shows the limit toast instead.
                    button.setBackgroundResource(R.drawable.btn_grayline_selector);
                    button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                    ((UserModel)activity.contactUsers.get(position)).setIsFollowing(0);
                    ((UserModel)activity.contactUsers.get(position)).setFollowRequestTime(AppUtils.currentTimeSeconds());
                    // The request is shown before the server answers: button and model already say
                    // pending, stamped with the current time in seconds. A failure resets both to
                    // the plain follow state without a toast.
                    LiveApi.sendFollowRequest(activity.self, ((UserModel)activity.contactUsers.get(position)).getUserID(), new FlagResultListener() {

                        @Override
                        public void onResult(boolean success)
                        {
                            if(!success)
                            {
                                // The button is reset only if it still shows this row; the model
                                // is reset in every failure case.
                                if(Integer.valueOf(position).equals(button.getTag()))
                                {
                                    button.setText((new StringBuilder()).append("+ ").append(activity.getString(R.string.user_profile_follow)).toString());
                                    button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                    button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                                }
                                ((UserModel)activity.contactUsers.get(position)).setIsFollowing(0);
                                ((UserModel)activity.contactUsers.get(position)).setFollowRequestTime(0);
                            }
                        }

                    });
                } else
                {
                    // A direct follow waits for the server, like unfollow: on success the model is
                    // set to following and the button repainted if it still shows this row, and a
                    // failure only shows a toast.
                    LiveApi.followUser(activity.self, AppUtils.preferences.getString("USER_ID", ""), ((UserModel)activity.contactUsers.get(position)).getUserID(), new FollowMessageCallback() {

                        @Override
                        public void onResult(boolean success, String message)
                        {
                            if(success)
                            {
                                ((UserModel)activity.contactUsers.get(position)).setIsFollowing(1);
                                // Same recycled-button check as the other callbacks, so another
                                // user's row is never painted as followed.
                                if(Integer.valueOf(position).equals(button.getTag()))
                                {
                                    button.setText(activity.getString(R.string.user_profile_following));
                                    button.setBackgroundResource(R.drawable.btn_green_selector);
                                    button.setTextColor(-1);
                                }
                            } else
                            {
                                Toast.makeText(activity.self, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
        // Visibility is set in both branches so a recycled row never keeps the previous user's
        // badge.
        if(((UserModel)activity.contactUsers.get(position)).getIsVerified() == 1)
            holder.badge.setVisibility(View.VISIBLE);
        else
            holder.badge.setVisibility(View.GONE);
        // The same row view that was passed in is returned when one was given, with all its fields
        // rebound for this position.
        return view;
    }

}

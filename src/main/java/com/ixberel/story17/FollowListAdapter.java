/*
 * Binds the user list held by ProfileFollowActivity to rows, each showing an avatar, open ID,
 * display name, verified badge and a follow button. getView reuses the FollowViewHolder stored in
 * a recycled row's tag and reads every value from activity.users by position. Tapping the avatar
 * or open ID opens HomeUserActivity for anyone except the signed-in user, whose ID is the USER_ID
 * preference. The follow button changes that user's object in activity.users and calls LiveApi.
 * Each user entry moves between three states: following, request pending and not following.
 * Binding any of the last five rows asks the activity to load more users.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

class FollowListAdapter extends BaseAdapter{

    /**
     * Owns the users list, inflater, image options and context this adapter reads, so a change to
     * activity.users shows on the next bind.
     */
    final ProfileFollowActivity activity;
    
    FollowListAdapter (ProfileFollowActivity a){ activity=a;}
    
    @Override
    public int getCount() {
        return activity.users.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view=convertView;
        // A fresh holder is built on every call, but it is dropped when a recycled view already
        // carries one in its tag.
        FollowViewHolder holder = new FollowViewHolder(activity);
        if (view == null) {
            view = activity.inflater.inflate(R.layout.follow_friend_row, null);
            holder.picture = (ImageView)view.findViewById(R.id.pic);
            holder.openId = (TextView)view.findViewById(R.id.name);
            holder.bio = (TextView)view.findViewById(R.id.dio);
            holder.followButton = (Button)view.findViewById(R.id.follow);
            holder.verifiedBadge = (ImageView)view.findViewById(R.id.verifie);
            // Keeping the holder in the tag lets later binds of this view skip the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            holder = (FollowViewHolder)view.getTag();
        }
        
        // The thumbnail name is the picture name with "THUMBNAIL_" in front, passed through
        // AppUtils.getCdnUrl; a picture "abc.jpg" becomes getCdnUrl("THUMBNAIL_abc.jpg").
        String url = AppUtils.getCdnUrl("THUMBNAIL_" + activity.users.get(position).getPicture());
        ImageLoader.getInstance().displayImage(url, holder.picture, activity.imageOptions);
        // Listeners are set again on every bind, so each one captures the position the view holds
        // right now, not the position from an earlier bind.
        holder.picture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The stored USER_ID falls back to "" when absent; a row whose user ID equals it
                // does nothing on tap, so users never open their own profile here.
                if (activity.users.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", ""))!=0){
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
        holder.openId.setText(activity.users.get(position).getOpenID());
        // Same navigation as the avatar tap, so either view opens the profile.
        holder.openId.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (activity.users.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", ""))!=0){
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
        // The second text line shows the user's name, not the bio, despite the field name.
        holder.bio.setText(activity.users.get(position).getName());
        // The signed-in user's own row hides the follow button, since following oneself is not
        // offered.
        if (activity.users.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", ""))==0){
            holder.followButton.setVisibility(View.GONE);
        }else{
            holder.followButton.setVisibility(View.VISIBLE);
        }
        // Label order: isFollowing 1 gives a green "following" button with white text; otherwise a
        // nonzero followRequestTime gives "request sent"; otherwise "+ follow".
        if (activity.users.get(position).getIsFollowing()==1){
            holder.followButton.setText(activity.getString(R.string.user_profile_following));
            holder.followButton.setBackgroundResource(R.drawable.btn_green_selector);
            holder.followButton.setTextColor(Color.WHITE);
        }else{
            if (activity.users.get(position).getFollowRequestTime()!=0){
                holder.followButton.setText(activity.getString(R.string.private_mode_request_send));
                holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
                holder.followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
            }else{
                holder.followButton.setText("+ " + activity.getString(R.string.user_profile_follow));
                holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
                holder.followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
            }
        }
        final Button followButton=holder.followButton;
        // The tag records which position this button shows now. A recycled view may show another
        // row before a server reply arrives, so the callbacks below repaint only when the tag
        // still equals their captured position. For example, if row 3's button is rebound to row
        // 12, its tag is 12, and a late reply for row 3 updates only the model.
        followButton.setTag(position);
        holder.followButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The branch is chosen from the model's state at click time, not from the button's
                // text.
                if (activity.users.get(position).getIsFollowing()==1){
                    
                    // Unfollowing is confirmed before any change: the model and button switch to
                    // "+ follow" only on success, and a failure shows a toast and leaves both as
                    // they were.
                    LiveApi.unfollowUser(activity.self, AppUtils.preferences.getString("USER_ID", ""), activity.users.get(position).getUserID(), new PostResultListener(){

                        @Override
                        public void onResult(boolean success, String message) {
                            if (success){
                                activity.users.get(position).setIsFollowing(0);
                                if (Integer.valueOf(position).equals(followButton.getTag())){
                                    followButton.setText("+ " + activity.getString(R.string.user_profile_follow));
                                    followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
                                    followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                                }
                            }else{
                                Toast.makeText(activity.self, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        
                }else{
                    
                    // A pending request is cancelled optimistically. The button and the model are
                    // reset before the server call, and the call's result is ignored, so a failed
                    // cancel is not reflected here.
                    if (activity.users.get(position).getFollowRequestTime()!=0){
                        
                        followButton.setText("+ " + activity.getString(R.string.user_profile_follow));
                        followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
                        followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                        activity.users.get(position).setIsFollowing(0);
                        activity.users.get(position).setFollowRequestTime(0);
                        LiveApi.cancelFollowRequest(activity.self, activity.users.get(position).getUserID(), new FlagResultListener(){

                            @Override
                            public void onResult(boolean success) {
                                
                            }});
                    }else{
                        
                        // Following is blocked once the stored FOLLOWING_COUNT_V2 exceeds 5000;
                        // 5000 still passes and 5001 shows the limit toast. The count defaults to
                        // 0 when absent.
                        if (AppUtils.preferences.getInt("FOLLOWING_COUNT_V2",0)>5000){
                            Toast.makeText(activity.self, activity.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
                        }else {
                            
                            // For private accounts the request is shown as sent at once. Setting
                            // followRequestTime to the current seconds makes later binds show the
                            // pending label. On failure the model is reverted, and the button too
                            // if it still shows this row.
                            if (activity.users.get(position).getPrivacyMode().compareTo("private")==0){
                                followButton.setText(activity.getString(R.string.private_mode_request_send));
                                followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
                                followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                                activity.users.get(position).setIsFollowing(0);
                                activity.users.get(position).setFollowRequestTime(AppUtils.currentTimeSeconds());
                                LiveApi.sendFollowRequest(activity.self, activity.users.get(position).getUserID(), new FlagResultListener() {
                                    
                                    @Override
                                    public void onResult(boolean success) {
                                        if (!success){
                                            if (Integer.valueOf(position).equals(followButton.getTag())){
                                                followButton.setText("+ " + activity.getString(R.string.user_profile_follow));
                                                followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
                                                followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                                            }
                                            activity.users.get(position).setIsFollowing(0);
                                            activity.users.get(position).setFollowRequestTime(0);
                                        }
                                    }
                                });
                            }else{
                                // For other accounts the model switches to following only after
                                // the server reports success; a failure shows a toast.
                                LiveApi.followUser(activity.self, AppUtils.preferences.getString("USER_ID", ""), activity.users.get(position).getUserID(), new NoticeCallback(){
                                    @Override
                                    public void onResult(boolean success, String message) {
                                        
                                        if (success){
                                            activity.users.get(position).setIsFollowing(1);
                                            if (Integer.valueOf(position).equals(followButton.getTag())){
                                                followButton.setText(activity.getString(R.string.user_profile_following));
                                                followButton.setBackgroundResource(R.drawable.btn_green_selector);
                                                followButton.setTextColor(Color.WHITE);
                                            }
                                        }else{
                                            Toast.makeText(activity.self, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                        }
                                    }});
                            }
                        }
                    
                    }
                }
            }});
        if (activity.users.get(position).getIsVerified()==1){
            holder.verifiedBadge.setVisibility(View.VISIBLE);
        }else{
            holder.verifiedBadge.setVisibility(View.GONE);
        }
        // Each bind of any of the last five rows calls loadMore, so it runs repeatedly while
        // scrolling. With 40 users, positions 35 to 39 trigger it, and with fewer than five users
        // every row does.
        if (position>=getCount()-5){
            activity.loadMore(false);
        }
        return view;
    }

}

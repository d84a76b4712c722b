/*
 * Builds the rows of FollowSuggestedActivity's suggested-user list and handles taps on each row's
 * follow button, name and avatar. Follow state lives on each user model: isFollowing is 1 when
 * followed, and followRequestTime is nonzero while a request is pending. getView and the listeners
 * read and write these same fields. A follow tap changes the model and button at once, then calls
 * LiveApi, and two callbacks reset the model and repaint on failure. A name or avatar tap opens
 * HomeUserActivity for that user and marks the activity for refresh.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

class FollowSuggestedAdapter extends BaseAdapter {
    FollowSuggestedAdapter(FollowSuggestedActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count comes from suggestedUsers. Each position is used directly as an index into
        // that list by getView and the listeners.
        return this.activity.suggestedUsers.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, and getItemId always returns 0. Rows are read from the activity's
        // list by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only used when a new row is inflated. On reuse it is replaced by the tagged holder.
        FollowSuggestedViewHolder holder = new FollowSuggestedViewHolder(this.activity);

        if (convertView == null) {
            convertView = this.activity.inflater.inflate(R.layout.follow_suggeste_row, null);
            holder.picView = (ImageView) convertView.findViewById(R.id.pic);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.bioView = (TextView) convertView.findViewById(R.id.dio);
            holder.followButton = (Button) convertView.findViewById(R.id.follow);
            holder.picLayout = (LinearLayout) convertView.findViewById(R.id.pic_layout);
            holder.thumb1 = (ImageView) convertView.findViewById(R.id.pic1);
            holder.thumb2 = (ImageView) convertView.findViewById(R.id.pic2);
            holder.thumb3 = (ImageView) convertView.findViewById(R.id.pic3);
            holder.verifiedIcon = (ImageView) convertView.findViewById(R.id.verifie);
            // The tag lets the else branch recover the cached views without further findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (FollowSuggestedViewHolder) convertView.getTag();
        }

        // The avatar loads with circleOptions and the post thumbnails load with smallOptions. Both
        // URLs are "THUMBNAIL_" plus the picture name, passed through AppUtils.getCdnUrl.
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + this.activity.suggestedUsers.get(position).getPicture()), holder.picView, this.activity.circleOptions);
        holder.nameView.setText(this.activity.suggestedUsers.get(position).getOpenID());
        holder.bioView.setText(this.activity.suggestedUsers.get(position).getName());
        // Only the value 1 counts as following. Any other value falls through to the
        // pending-request check and then to the plain follow label.
        if (this.activity.suggestedUsers.get(position).getIsFollowing() == 1) {
            holder.followButton.setText(this.activity.getString(R.string.user_profile_following));
            holder.followButton.setBackgroundResource(R.drawable.btn_green_selector);
            holder.followButton.setTextColor(Color.WHITE);
        } else if (this.activity.suggestedUsers.get(position).getFollowRequestTime() != 0) {
            holder.followButton.setText(this.activity.getString(R.string.private_mode_request_send));
            holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
            holder.followButton.setTextColor(this.activity.getResources().getColor(R.color.content_text_color));
        } else {
            holder.followButton.setText("+ " + this.activity.getString(R.string.user_profile_follow));
            holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
            holder.followButton.setTextColor(this.activity.getResources().getColor(R.color.content_text_color));
        }

        Button followButton = holder.followButton;
        // The same row position is passed as both position and index. The listener uses either one
        // to reach the same model.
        holder.followButton.setOnClickListener(new FollowButtonListener(this, position, followButton, position));
        // One third of the screen width by integer division sets the strip height. For example,
        // 720 px gives 240.
        int iconSize = this.activity.metrics.widthPixels / 3;
        holder.picLayout.getLayoutParams().height = iconSize;

        // Unused thumbnail slots get the placeholder, so a recycled row does not keep the previous
        // user's pictures. With no posts, all three get the placeholder.
        int postCount = this.activity.suggestedUsers.get(position).getPostInfo().size();
        if (postCount >= 3) {
            ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + this.activity.suggestedUsers.get(position).getPostInfo().get(0).getPicture()), holder.thumb1, this.activity.smallOptions);

            ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + this.activity.suggestedUsers.get(position).getPostInfo().get(1).getPicture()), holder.thumb2, this.activity.smallOptions);

            ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + this.activity.suggestedUsers.get(position).getPostInfo().get(2).getPicture()), holder.thumb3, this.activity.smallOptions);
        } else if (postCount == 2) {
            ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + this.activity.suggestedUsers.get(position).getPostInfo().get(0).getPicture()), holder.thumb1, this.activity.smallOptions);

            ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + this.activity.suggestedUsers.get(position).getPostInfo().get(1).getPicture()), holder.thumb2, this.activity.smallOptions);

            holder.thumb3.setImageResource(R.drawable.placehold_s);
        } else if (postCount == 1) {
            ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + this.activity.suggestedUsers.get(position).getPostInfo().get(0).getPicture()), holder.thumb1, this.activity.smallOptions);

            holder.thumb2.setImageResource(R.drawable.placehold_s);
            holder.thumb3.setImageResource(R.drawable.placehold_s);
        } else {
            holder.thumb1.setImageResource(R.drawable.placehold_s);
            holder.thumb2.setImageResource(R.drawable.placehold_s);
            holder.thumb3.setImageResource(R.drawable.placehold_s);
        }

        // The name and the avatar get listeners with the same behavior. Both capture this row's
        // position.
        holder.nameView.setOnClickListener(new UserClickListener(this, position));

        holder.picView.setOnClickListener(new AvatarClickListener(this, position));

        // Only 1 shows the badge. GONE removes the icon from the layout, and both branches are
        // needed because a recycled row may carry the previous user's visibility.
        if (this.activity.suggestedUsers.get(position).getIsVerified() == 1) {
            holder.verifiedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The owning screen. It supplies the user list, inflater, metrics, image options and strings,
     * and receives needsRefresh and pendingPosition when a profile is opened.
     */
    final FollowSuggestedActivity activity;

    /**
     * Opens the tapped user's profile screen from the row's avatar.
     */
    class AvatarClickListener implements View.OnClickListener {
        AvatarClickListener(FollowSuggestedAdapter adapter, int positionParam) {
            outer = adapter;
            position = positionParam;
        }

        @Override
        public void onClick(View v) {
            // Nothing happens when the row's user ID equals the stored USER_ID, so the current
            // user's own row never opens a profile.
            if (this.outer.activity.suggestedUsers.get(this.position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                // These are set before the profile starts, recording that a refresh is due and
                // which row was opened.
                this.outer.activity.needsRefresh = true;
                this.outer.activity.pendingPosition = position;
                // The extra keys below are the names HomeUserActivity is given. Renaming one here
                // means renaming it wherever it is read.
                Intent homeIntent = new Intent();
                homeIntent.setClass(outer.activity.activity, HomeUserActivity.class);
                homeIntent.putExtra("title", this.outer.activity.suggestedUsers.get(this.position).getName());
                homeIntent.putExtra("picture", this.outer.activity.suggestedUsers.get(this.position).getPicture());

                // Passed as the model's int flag (1 for following), not as a boolean.
                homeIntent.putExtra("isfollowing", this.outer.activity.suggestedUsers.get(this.position).getIsFollowing());
                homeIntent.putExtra("post", this.outer.activity.suggestedUsers.get(this.position).getPostCount());
                homeIntent.putExtra("follow", this.outer.activity.suggestedUsers.get(this.position).getFollowerCount());
                homeIntent.putExtra("following", this.outer.activity.suggestedUsers.get(this.position).getFollowingCount());
                homeIntent.putExtra("open", this.outer.activity.suggestedUsers.get(this.position).getOpenID());
                homeIntent.putExtra("bio", this.outer.activity.suggestedUsers.get(this.position).getBio());
                homeIntent.putExtra("targetUserID", this.outer.activity.suggestedUsers.get(this.position).getUserID());
                homeIntent.putExtra("web", this.outer.activity.suggestedUsers.get(this.position).getWebsite());
                outer.activity.startActivity(homeIntent);
            }
        }

        final int position;
        final FollowSuggestedAdapter outer;
    }

    /**
     * Handles a tap on a row's follow button. The branches are tried in order: following →
     * unfollow; request pending → cancel; stored following count over 5000 → toast only; private
     * account → send request; otherwise → follow. The model and button change before the server
     * answers.
     */
    class FollowButtonListener implements View.OnClickListener {
        FollowButtonListener(FollowSuggestedAdapter adapter, int position, Button button, int index) {
            this.outer = adapter;
            this.position = position;
            this.button = button;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (this.outer.activity.suggestedUsers.get(this.position).getIsFollowing() == 1) {
                // Setting isFollowing to 0 first means a repaint during the call already shows
                // plain follow. UnfollowCallback ignores the result, so this stands.
                this.outer.activity.suggestedUsers.get(this.position).setIsFollowing(0);
                button.setText("+ " + this.outer.activity.getString(R.string.user_profile_follow));
                button.setBackgroundResource(R.drawable.btn_grayline_selector);
                button.setTextColor(this.outer.activity.getResources().getColor(R.color.content_text_color));

                // The current user's ID comes from preferences under USER_ID, defaulting to an
                // empty string. The target is the row's user ID.
                LiveApi.unfollowUser(this.outer.activity.activity, AppUtils.preferences.getString("USER_ID", ""), this.outer.activity.suggestedUsers.get(this.index).getUserID(), new UnfollowCallback());
            } else if (this.outer.activity.suggestedUsers.get(this.index).getFollowRequestTime() != 0) {
                button.setText("+ " + this.outer.activity.getString(R.string.user_profile_follow));
                button.setBackgroundResource(R.drawable.btn_grayline_selector);
                button.setTextColor(this.outer.activity.getResources().getColor(R.color.content_text_color));
                // Both fields are reset so getView falls through to the plain follow label on the
                // next repaint.
                this.outer.activity.suggestedUsers.get(this.index).setIsFollowing(0);
                this.outer.activity.suggestedUsers.get(this.index).setFollowRequestTime(0);
                LiveApi.cancelFollowRequest(this.outer.activity.activity, this.outer.activity.suggestedUsers.get(this.index).getUserID(), new CancelRequestCallback());
            } else if (AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000) {
                Toast.makeText(this.outer.activity.activity, this.outer.activity.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
            } else if (this.outer.activity.suggestedUsers.get(this.index).getPrivacyMode().compareTo("private") == 0) {
                button.setText(this.outer.activity.getString(R.string.private_mode_request_send));
                button.setBackgroundResource(R.drawable.btn_grayline_selector);
                button.setTextColor(this.outer.activity.getResources().getColor(R.color.content_text_color));
                this.outer.activity.suggestedUsers.get(this.index).setIsFollowing(0);
                this.outer.activity.suggestedUsers.get(this.index).setFollowRequestTime(AppUtils.currentTimeSeconds());
                LiveApi.sendFollowRequest(this.outer.activity.activity, this.outer.activity.suggestedUsers.get(this.index).getUserID(), new FollowRequestCallback());
            } else {
                // isFollowing is set to 1 before the call, so getView shows green during the call.
                // FollowCallback sets it back to 0 if the follow fails.
                this.outer.activity.suggestedUsers.get(this.position).setIsFollowing(1);
                button.setText(this.outer.activity.getString(R.string.user_profile_following));
                button.setBackgroundResource(R.drawable.btn_green_selector);
                button.setTextColor(Color.WHITE);

                LiveApi.followUser(this.outer.activity.activity, AppUtils.preferences.getString("USER_ID", ""), this.outer.activity.suggestedUsers.get(this.index).getUserID(), new FollowCallback());
            }
        }

        final Button button;
        /**
         * Holds the same row number as position. The two are used interchangeably to read the
         * model.
         */
        final int index;
        final FollowSuggestedAdapter outer;
        final int position;

        /**
         * The result is ignored, so the unfollow already shown stays.
         */
        class UnfollowCallback implements PostResultListener {
            UnfollowCallback() {
            }

            @Override
            public void onResult(boolean success, String id) {
            }
        }

        /**
         * The result is ignored, so the cleared request state stays.
         */
        class CancelRequestCallback implements FlagResultListener {
            CancelRequestCallback() {
            }

            @Override
            public void onResult(boolean success) {
            }
        }

        /**
         * Only the model is reverted here. notifyDataSetChanged makes getView redraw the button
         * from isFollowing 0 and request time 0, which gives plain follow.
         */
        class FollowRequestCallback implements FlagResultListener {
            FollowRequestCallback() {
            }

            @Override
            public void onResult(boolean success) {
                // Revert the button and the row state when the request failed
                if (!success) {
                    FollowButtonListener.this.outer.activity.suggestedUsers.get(FollowButtonListener.this.index).setIsFollowing(0);
                    FollowButtonListener.this.outer.activity.suggestedUsers.get(FollowButtonListener.this.index).setFollowRequestTime(0);
                    FollowButtonListener.this.outer.notifyDataSetChanged();
                }
            }
        }

        /**
         * On failure, isFollowing goes back to 0 and the list repaints. The request time is left
         * alone, because the public follow path never set it.
         */
        class FollowCallback implements NoticeCallback {
            FollowCallback() {
            }

            @Override
            public void onResult(boolean success, String id) {
                if (!success) {
                    FollowButtonListener.this.outer.activity.suggestedUsers.get(FollowButtonListener.this.index).setIsFollowing(0);
                    FollowButtonListener.this.outer.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Opens the tapped user's profile from the row's name, in the same way AvatarClickListener
     * does from the avatar.
     */
    class UserClickListener implements View.OnClickListener {
        UserClickListener(FollowSuggestedAdapter adapter, int positionParam) {
            outer = adapter;
            position = positionParam;
        }

        @Override
        public void onClick(View v) {
            // The current user's own row is skipped by comparing its user ID with the stored
            // USER_ID. Equal IDs do nothing.
            if (this.outer.activity.suggestedUsers.get(this.position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                // This marks that a refresh is due and stores which row's profile is being opened.
                this.outer.activity.needsRefresh = true;
                this.outer.activity.pendingPosition = position;
                Intent homeIntent = new Intent();
                homeIntent.setClass(outer.activity.activity, HomeUserActivity.class);
                homeIntent.putExtra("title", this.outer.activity.suggestedUsers.get(this.position).getName());
                homeIntent.putExtra("picture", this.outer.activity.suggestedUsers.get(this.position).getPicture());

                homeIntent.putExtra("isfollowing", this.outer.activity.suggestedUsers.get(this.position).getIsFollowing());
                homeIntent.putExtra("post", this.outer.activity.suggestedUsers.get(this.position).getPostCount());
                homeIntent.putExtra("follow", this.outer.activity.suggestedUsers.get(this.position).getFollowerCount());
                homeIntent.putExtra("following", this.outer.activity.suggestedUsers.get(this.position).getFollowingCount());
                homeIntent.putExtra("open", this.outer.activity.suggestedUsers.get(this.position).getOpenID());
                homeIntent.putExtra("bio", this.outer.activity.suggestedUsers.get(this.position).getBio());
                homeIntent.putExtra("targetUserID", this.outer.activity.suggestedUsers.get(this.position).getUserID());
                homeIntent.putExtra("web", this.outer.activity.suggestedUsers.get(this.position).getWebsite());
                outer.activity.startActivity(homeIntent);
            }
        }

        final int position;
        final FollowSuggestedAdapter outer;

    }
}

/*
 * Builds the suggested-user rows for FollowFriendActivityV2's list and handles taps on each row's
 * follow button. The adapter reads the activity's suggestedUsers list and a parallel checkedStates
 * list of Booleans, both indexed by row position, so the two must stay the same length and order.
 * getView fills a row from those lists and attaches a FollowButtonListener that remembers the
 * row's position. A tap changes the button, the shared lists and the user model at once, then
 * calls LiveApi. Two callbacks undo that state on failure and call notifyDataSetChanged so getView
 * redraws the row; the other two ignore their result.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.model.PostModel;
import com.ixberel.story17.model.SuggestedUsersModel;

class FollowFriendV2Adapter
        extends BaseAdapter {
    FollowFriendV2Adapter(FollowFriendActivityV2 activity) {
        this.activity = activity;
    }

    /**
     * The count comes from suggestedUsers alone. checkedStates needs an entry for every position
     * counted here, because getView and onClick read it by the same index.
     */
    public int getCount() {
        return this.activity.suggestedUsers.size();
    }

    /**
     * Always returns null, and getItemId always returns 0. Row data is read straight from the
     * activity's lists by position, never through these methods.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    /**
     * Reuses a recycled row through its tagged holder, or else inflates the row layout and caches
     * its child views in a new holder. Every visible field is then rewritten for this position,
     * because a recycled row still shows whichever user it held last.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // This holder is only used when a new row is inflated. On reuse it is replaced by the one
        // stored in the row's tag.
        FollowFriendV2ViewHolder holder = new FollowFriendV2ViewHolder(this.activity);
        if (convertView == null) {
            convertView = this.activity.inflater.inflate(R.layout.follow_suggeste_row, null);
            holder.picView = ((ImageView) convertView.findViewById(R.id.pic));
            holder.nameView = ((TextView) convertView.findViewById(R.id.name));
            holder.bioView = ((TextView) convertView.findViewById(R.id.dio));
            holder.followButton = ((Button) convertView.findViewById(R.id.follow));
            holder.picLayout = ((LinearLayout) convertView.findViewById(R.id.pic_layout));
            holder.thumb1 = ((ImageView) convertView.findViewById(R.id.pic1));
            holder.thumb2 = ((ImageView) convertView.findViewById(R.id.pic2));
            holder.thumb3 = ((ImageView) convertView.findViewById(R.id.pic3));
            // The tag links the row view to its holder, so the else branch can find the child
            // views without calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (FollowFriendV2ViewHolder) convertView.getTag();
        }
        // The avatar URL is the stored picture name with "THUMBNAIL_" in front, passed through
        // AppUtils.getCdnUrl. ImageLoader loads it into picView asynchronously, using the
        // activity's smallOptions.
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + ((SuggestedUsersModel) this.activity.suggestedUsers.get(position)).getPicture()), holder.picView, this.activity.smallOptions);

        // The name view shows the open ID, and the bio view shows the display name.
        holder.nameView.setText(((SuggestedUsersModel) this.activity.suggestedUsers.get(position)).getOpenID());
        holder.bioView.setText(((SuggestedUsersModel) this.activity.suggestedUsers.get(position)).getName());
        // The button has three states, checked in this order: followed from this screen
        // (checkedStates true), request pending (nonzero request time), then plain follow. For
        // example, a row with checkedStates true shows green even if its request time is nonzero.
        if (((Boolean) this.activity.checkedStates.get(position)).booleanValue()) {
            holder.followButton.setText(this.activity.getString(R.string.notifi_follow));
            holder.followButton.setBackgroundResource(R.drawable.btn_green_selector);
            // -1 is the packed ARGB int for opaque white.
            holder.followButton.setTextColor(-1);
        } else if (((SuggestedUsersModel) this.activity.suggestedUsers.get(position)).getFollowRequestTime() != 0) {
            holder.followButton.setText(this.activity.getString(R.string.private_mode_request_send));
            holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
            holder.followButton.setTextColor(this.activity.getResources().getColor(R.color.content_text_color));
        } else {
            holder.followButton.setText("+ " + this.activity.getString(R.string.user_profile_follow));
            holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
            holder.followButton.setTextColor(this.activity.getResources().getColor(R.color.content_text_color));
        }
        // A new listener is attached on every bind, so the position it captures matches the row's
        // current position after recycling.
        Button button = holder.followButton;
        holder.followButton.setOnClickListener(new FollowButtonListener(this, position, button));
        // The thumbnail strip is one third of the screen width by integer division. For example,
        // 1080 px gives 360 and 1081 px also gives 360.
        int size = this.activity.metrics.widthPixels / 3;
        holder.picLayout.getLayoutParams().height = size;

        // Up to three post thumbnails are loaded, one per post. Extra posts are ignored, and
        // thumbnails without a post are cleared.
        holder.thumb1.setImageDrawable(null);
        holder.thumb2.setImageDrawable(null);
        holder.thumb3.setImageDrawable(null);
        // For example, with 2 posts, entries 0 and 1 load into thumb1 and thumb2 and thumb3 stays
        // cleared. With 0 posts no branch runs, so all three stay empty.
        int postCount = ((SuggestedUsersModel) this.activity.suggestedUsers.get(position)).getPostInfo().size();
        if (postCount >= 3) {
            // Post thumbnails use largeOptions, while the avatar above uses smallOptions. The URL
            // is built the same way.
            ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + ((PostModel) ((SuggestedUsersModel) this.activity.suggestedUsers.get(position)).getPostInfo().get(0)).getPicture()), holder.thumb1, this.activity.largeOptions);

            ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + ((PostModel) ((SuggestedUsersModel) this.activity.suggestedUsers.get(position)).getPostInfo().get(1)).getPicture()), holder.thumb2, this.activity.largeOptions);

            ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + ((PostModel) ((SuggestedUsersModel) this.activity.suggestedUsers.get(position)).getPostInfo().get(2)).getPicture()), holder.thumb3, this.activity.largeOptions);

        } else if (postCount == 2) {
            ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + ((PostModel) ((SuggestedUsersModel) this.activity.suggestedUsers.get(position)).getPostInfo().get(0)).getPicture()), holder.thumb1, this.activity.largeOptions);

            ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + ((PostModel) ((SuggestedUsersModel) this.activity.suggestedUsers.get(position)).getPostInfo().get(1)).getPicture()), holder.thumb2, this.activity.largeOptions);

        } else if (postCount == 1) {
            ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + ((PostModel) ((SuggestedUsersModel) this.activity.suggestedUsers.get(position)).getPostInfo().get(0)).getPicture()), holder.thumb1, this.activity.largeOptions);

        }
        return convertView;
    }

    /**
     * Handles a tap on one row's button, for the position captured when the row was last bound.
     * The branches are tried in order: followed here → unfollow; request pending → cancel; stored
     * following count over 5000 → toast only; private account → send request; otherwise → follow.
     * The button changes before the server answers.
     */
    class FollowButtonListener
            implements View.OnClickListener {
        FollowButtonListener(FollowFriendV2Adapter adapter, int position, Button button) {
            this.position = position;
            this.button = button;
        }

        public void onClick(View v) {
            // checkedStates true means the user was followed from this screen. The flag and label
            // go back to plain follow before unfollowUser is called.
            if (((Boolean) FollowFriendV2Adapter.this.activity.checkedStates.get(this.position)).booleanValue()) {
                FollowFriendV2Adapter.this.activity.checkedStates.set(this.position, Boolean.valueOf(false));
                this.button.setText("+ " + FollowFriendV2Adapter.this.activity.getString(R.string.user_profile_follow));
                this.button.setBackgroundResource(R.drawable.btn_grayline_selector);
                this.button.setTextColor(FollowFriendV2Adapter.this.activity.getResources().getColor(R.color.content_text_color));
                // The current user's ID is read from preferences under USER_ID, defaulting to an
                // empty string. UnfollowCallback ignores the result, so the row stays shown as not
                // followed whatever the server returns.
                LiveApi.unfollowUser(FollowFriendV2Adapter.this.activity.activity, AppUtils.preferences.getString("USER_ID", ""), ((SuggestedUsersModel) FollowFriendV2Adapter.this.activity.suggestedUsers.get(this.position)).getUserID(), new UnfollowCallback());
            } else if (((SuggestedUsersModel) FollowFriendV2Adapter.this.activity.suggestedUsers.get(this.position)).getFollowRequestTime() != 0) {
                this.button.setText("+ " + FollowFriendV2Adapter.this.activity.getString(R.string.user_profile_follow));
                this.button.setBackgroundResource(R.drawable.btn_grayline_selector);
                this.button.setTextColor(FollowFriendV2Adapter.this.activity.getResources().getColor(R.color.content_text_color));
                FollowFriendV2Adapter.this.activity.checkedStates.set(this.position, Boolean.valueOf(false));
                ((SuggestedUsersModel) FollowFriendV2Adapter.this.activity.suggestedUsers.get(this.position)).setFollowRequestTime(0);
                LiveApi.cancelFollowRequest(FollowFriendV2Adapter.this.activity.activity, ((SuggestedUsersModel) FollowFriendV2Adapter.this.activity.suggestedUsers.get(this.position)).getUserID(), new CancelRequestCallback());
            } else if (AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000) {
                Toast.makeText(FollowFriendV2Adapter.this.activity.activity, FollowFriendV2Adapter.this.activity.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
            } else if (((SuggestedUsersModel) FollowFriendV2Adapter.this.activity.suggestedUsers.get(this.position)).getPrivacyMode().compareTo("private") == 0) {
                this.button.setText(FollowFriendV2Adapter.this.activity.getString(R.string.private_mode_request_send));
                this.button.setBackgroundResource(R.drawable.btn_grayline_selector);
                this.button.setTextColor(FollowFriendV2Adapter.this.activity.getResources().getColor(R.color.content_text_color));
                FollowFriendV2Adapter.this.activity.checkedStates.set(this.position, Boolean.valueOf(false));
                ((SuggestedUsersModel) FollowFriendV2Adapter.this.activity.suggestedUsers.get(this.position)).setFollowRequestTime(AppUtils.currentTimeSeconds());
                LiveApi.sendFollowRequest(FollowFriendV2Adapter.this.activity.activity, ((SuggestedUsersModel) FollowFriendV2Adapter.this.activity.suggestedUsers.get(this.position)).getUserID(), new FollowRequestCallback());
            } else {
                // The flag is set before the call, so a redraw while the call is in flight keeps
                // the green state. FollowCallback clears it if the follow fails.
                FollowFriendV2Adapter.this.activity.checkedStates.set(this.position, Boolean.valueOf(true));
                this.button.setText(FollowFriendV2Adapter.this.activity.getString(R.string.user_profile_following));
                this.button.setBackgroundResource(R.drawable.btn_green_selector);
                this.button.setTextColor(-1);

                LiveApi.followUser(FollowFriendV2Adapter.this.activity.activity, AppUtils.preferences.getString("USER_ID", ""), ((SuggestedUsersModel) FollowFriendV2Adapter.this.activity.suggestedUsers.get(this.position)).getUserID(), new FollowCallback());
            }
        }

        final Button button;
        /**
         * Index into both suggestedUsers and checkedStates. It is fixed when the row is bound.
         */
        final int position;

        /**
         * The result is ignored, so the unfollow already shown on the button stands.
         */
        class UnfollowCallback
                implements PostResultListener {
            UnfollowCallback() {
            }

            @Override
            public void onResult(boolean success, String message) {

            }
        }

        /**
         * The result is ignored, so the cleared request state stays in place.
         */
        class CancelRequestCallback
                implements FlagResultListener {
            CancelRequestCallback() {
            }

            @Override
            public void onResult(boolean success) {

            }
        }

        /**
         * This only touches the shared state, not the button. notifyDataSetChanged makes getView
         * repaint the row from the reverted flag and the zero request time.
         */
        class FollowRequestCallback
                implements FlagResultListener {
            FollowRequestCallback() {
            }

            @Override
            public void onResult(boolean success) {
                // Revert the button and the row state when the request failed
                if (!success) {
                    FollowFriendV2Adapter.this.activity.checkedStates.set(FollowFriendV2Adapter.FollowButtonListener.this.position, Boolean.valueOf(false));
                    ((SuggestedUsersModel) FollowFriendV2Adapter.this.activity.suggestedUsers.get(FollowFriendV2Adapter.FollowButtonListener.this.position)).setFollowRequestTime(0);
                    FollowFriendV2Adapter.this.notifyDataSetChanged();
                }
            }
        }


        /**
         * On failure only the flag is cleared. The request time is left as it was, because the
         * public follow path never set it.
         */
        class FollowCallback
                implements NoticeCallback {
            FollowCallback() {
            }

            @Override
            public void onResult(boolean success, String id) {
                if (!success) {
                    FollowFriendV2Adapter.this.activity.checkedStates.set(FollowFriendV2Adapter.FollowButtonListener.this.position, Boolean.valueOf(false));
                    FollowFriendV2Adapter.this.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * The owning screen. It supplies the row lists, inflater, display metrics, image options and
     * strings, and is read afresh on each call.
     */
    final FollowFriendActivityV2 activity;
}

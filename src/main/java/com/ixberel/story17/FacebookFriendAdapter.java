/*
 * Binds each entry of the activity's users list to a follow_friend_row view with a thumbnail, two
 * text lines and a follow button. The button's look comes from the parallel checked list and the
 * user's follow request time. A click takes one of four paths: unfollow, cancel a pending request,
 * send a request to a private account, or follow directly after a local limit check. All shared
 * state lives on the activity, and callbacks update users and checked in place. The button's tag
 * holds its current position, so a late callback can tell whether the button has been reused for
 * another row.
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

class FacebookFriendAdapter extends BaseAdapter {

    /**
     * Source of all row data and helpers; checked must hold an entry for every position that users
     * has, since both are indexed by the same position.
     */
    final FacebookFriendActivity activity;

    FacebookFriendAdapter(FacebookFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Only users is counted, so a checked list shorter than users fails in getView for the
        // missing positions.
        return activity.users.size();
    }

    @Override
    public Object getItem(int position) {
        // Null for every position, and getItemId returns 0, so row data is reached only through
        // activity.users.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendRowHolder holder = new FriendRowHolder(activity);

        // A new row looks up its four child views once and stores them in its tag; a recycled row
        // takes that holder back and skips the lookups.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.follow_friend_row, null);
            holder.picture = (ImageView) convertView.findViewById(R.id.pic);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.description = (TextView) convertView.findViewById(R.id.dio);
            holder.followButton = (Button) convertView.findViewById(R.id.follow);
            convertView.setTag(holder);
        } else {
            holder = (FriendRowHolder) convertView.getTag();
        }

        // The picture name gets a THUMBNAIL_ prefix before AppUtils.getCdnUrl, so a picture of
        // abc.jpg requests THUMBNAIL_abc.jpg, drawn with the activity's image options.
        ImageLoader.getInstance().displayImage(
                AppUtils.getCdnUrl("THUMBNAIL_" + activity.users.get(position).getPicture()),
                holder.picture, activity.imageOptions);
        // The name view shows the open ID, and the description view shows the user's name.
        holder.name.setText(activity.users.get(position).getOpenID());
        holder.description.setText(activity.users.get(position).getName());

        // Three looks: followed gives green with white text; otherwise a nonzero request time
        // shows the pending label and a zero time offers a plus-prefixed Follow.
        if (activity.checked.get(position)) {
            holder.followButton.setText(activity.getString(R.string.user_profile_following));
            holder.followButton.setBackgroundResource(R.drawable.btn_green_selector);
            holder.followButton.setTextColor(Color.WHITE);
        } else {
            if (activity.users.get(position).getFollowRequestTime() != 0) {
                holder.followButton.setText(activity.getString(R.string.private_mode_request_send));
                holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
                holder.followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
            } else {
                holder.followButton.setText("+ " + activity.getString(R.string.user_profile_follow));
                holder.followButton.setBackgroundResource(R.drawable.btn_grayline_selector);
                holder.followButton.setTextColor(activity.getResources().getColor(R.color.content_text_color));
            }
        }

        final Button button = holder.followButton;
        // The tag is rewritten on every bind. If the button is rebound to position 7 after a click
        // at position 3, callbacks for 3 see tag 7 and leave its look alone, but still update the
        // lists at 3.
        button.setTag(Integer.valueOf(position));

        holder.followButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every branch hides the indicator again: at once on the limit, cancel and private
                // paths, or in the server callback for unfollow and direct follow.
                activity.showProgress();
                // The flag as it is at click time chooses the path, not the look drawn at bind
                // time.
                if (activity.checked.get(position)) {
                    LiveApi.unfollowUser(activity.activity, AppUtils.preferences.getString("USER_ID", ""), activity.users.get(position).getUserID(), new PostResultListener() {

                        @Override
                        public void onResult(boolean result, String userID) {
                            activity.hideProgress();
                            if (result) {
                                if (Integer.valueOf(position).equals(button.getTag())) {
                                    button.setText("+ " + activity.getString(R.string.user_profile_follow));
                                    button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                    button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                                }
                                // Cleared even when the button now shows another row, so the next
                                // bind of this position draws Follow.
                                activity.checked.set(position, false);
                            } else {
                                Toast.makeText(activity.activity, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } else {
                    // Clicking a pending request cancels it. The row and the user's local fields
                    // are reset before the call. A failure restores the pending request.
                    if (activity.users.get(position).getFollowRequestTime() != 0) {
                        activity.hideProgress();
                        button.setText("+ " + activity.getString(R.string.user_profile_follow));
                        button.setBackgroundResource(R.drawable.btn_grayline_selector);
                        button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                        activity.checked.set(position, false);
                        activity.users.get(position).setIsFollowing(0);
                        activity.users.get(position).setFollowRequestTime(0);
                        LiveApi.cancelFollowRequest(activity.activity, activity.users.get(position).getUserID(), new FlagResultListener() {
                            @Override
                            public void onResult(boolean result) {
                                if (!result) {
                                    // The current time in seconds stands in for the old request
                                    // time; later binds test only for nonzero, so the pending look
                                    // returns.
                                    activity.users.get(position).setFollowRequestTime(AppUtils.currentTimeSeconds());
                                    if (Integer.valueOf(position).equals(button.getTag())) {
                                        button.setText(activity.getString(R.string.private_mode_request_send));
                                        button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                        button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                                    }
                                    Toast.makeText(activity.activity, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // following limit reached
                        if(AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000) {
                            // The count comes from preferences and defaults to 0 when absent. Only
                            // values above 5000 block, so exactly 5000 still proceeds, and a
                            // blocked click sends nothing.
                            activity.hideProgress();
                            Toast.makeText(activity.activity, activity.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
                        } else {
                            // Only an exact, case-sensitive "private" takes the request path; any
                            // other mode follows directly.
                            if (activity.users.get(position).getPrivacyMode().compareTo("private") == 0) {
                                activity.hideProgress();
                                button.setText(activity.getString(R.string.private_mode_request_send));
                                button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                                activity.users.get(position).setIsFollowing(0);
                                activity.checked.set(position, false);
                                // A nonzero request time is what keeps the pending look on later
                                // binds while the server call is still out.
                                activity.users.get(position).setFollowRequestTime(AppUtils.currentTimeSeconds());
                                LiveApi.sendFollowRequest(activity.activity, activity.users.get(position).getUserID(), new FlagResultListener() {
                                    @Override
                                    public void onResult(boolean result) {
                                        // Success needs no work because the pending look is
                                        // already drawn; failure rolls the row back to Follow and
                                        // clears the request time.
                                        if (!result) {
                                            if (Integer.valueOf(position).equals(button.getTag())) {
                                                button.setText("+ " + activity.getString(R.string.user_profile_follow));
                                                button.setBackgroundResource(R.drawable.btn_grayline_selector);
                                                button.setTextColor(activity.getResources().getColor(R.color.content_text_color));
                                            }
                                            activity.checked.set(position, false);
                                            activity.users.get(position).setIsFollowing(0);
                                            activity.users.get(position).setFollowRequestTime(0);
                                        }
                                    }
                                });

                            } else {
                                // The button keeps its old look until the server answers, with
                                // progress shown meanwhile.
                                LiveApi.followUser(activity.activity, AppUtils.preferences.getString("USER_ID", ""), activity.users.get(position).getUserID(), new NoticeCallback() {

                                    @Override
                                    public void onResult(boolean result, String userID) {
                                        activity.hideProgress();
                                        if (result) {
                                            // Set before the tag check, so a reused button is left
                                            // alone but this position still binds as followed
                                            // later.
                                            activity.checked.set(position, true);
                                            if (Integer.valueOf(position).equals(button.getTag())) {
                                                button.setText(activity.getString(R.string.user_profile_following));
                                                button.setBackgroundResource(R.drawable.btn_green_selector);
                                                button.setTextColor(Color.WHITE);
                                            }
                                        } else {
                                            Toast.makeText(activity.activity, activity.getString(R.string.failed), Toast.LENGTH_SHORT).show();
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

}

/*
 * Binds the fragment's followNotifs list to rows built from notifi_friend_row, one notification
 * per row. getView picks the row text, thumbnail and follow badge from the notification type:
 * "follow", "postLike", "newContactsFriendJoin", "newFBFriendJoin", "postComment" or "commentTag".
 * It also attaches click listeners that set fragment.needsRefresh and open HomeUserActivity or
 * PhotoActivity. The follow-badge listeners change the icon and the user model first and call
 * LiveApi afterwards, so the row shows the new state at once; only a failed follow request is
 * rolled back. The list, inflater, image options and strings all come from the fragment, and every
 * listener reads followNotifs again by index when it fires.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.View.SocialTextView;
import com.ixberel.story17.listener.HashtagMentionListener;
import com.ixberel.story17.model.NotifiModel;

/**
 * The adapter's only state is the fragment reference. Each count, row and click goes back to
 * fragment.followNotifs, so changes the fragment makes to that list show up on the next bind or
 * click.
 */
class NotifiAdapter2 extends BaseAdapter {
    /**
     * Supplies the notification list, the inflater, both image option sets, string resources and
     * the host activity. Its needsRefresh flag is set to true before any screen is opened from a
     * row.
     */
    final NotifiFragment fragment;

    // Follow button of a "friend from contacts joined" row: unfollows, cancels a pending request,
    // sends a request to a private account or follows directly.
    class ContactFollowClickListener implements View.OnClickListener {
        /**
         * The badge view of the row this listener was bound to. onClick and the request callback
         * update its drawable directly instead of waiting for a rebind.
         */
        final ImageView followIcon;
        /**
         * Index into fragment.followNotifs as of bind time. Every branch looks the model up again
         * at click time, so it acts on whatever notification is at this index when the button is
         * tapped.
         */
        final int position;

        /**
         * Passed to LiveApi.followUser and takes no action on the result. The follow_down icon and
         * isFollowing = 1 set in onClick stay as they are whatever the outcome.
         */
        class FollowCallback implements FollowMessageCallback {
            FollowCallback() {
            }

            @Override
            public void onResult(boolean isSuc, String error) {
            }
        }

        /**
         * Takes no action on the result. onClick has already cleared isFollowing and
         * followRequestTime and shown the plain follow icon before cancelFollowRequest is sent.
         */
        class CancelRequestCallback implements FlagResultListener {
            CancelRequestCallback() {
            }

            @Override
            public void onResult(boolean isSuc) {
            }
        }

        /**
         * Result handler for sendFollowRequest. It is the only callback in this listener that
         * changes state after the server answers.
         */
        class FollowRequestCallback implements FlagResultListener {
            FollowRequestCallback() {
            }

            @Override
            public void onResult(boolean isSuc) {
                // On failure it undoes the pending state that onClick set: plain follow icon,
                // isFollowing 0 and followRequestTime 0, so the next tap tries again from scratch.
                // On success the follow_wait icon and the stored request time stay.
                if (!isSuc) {
                    ContactFollowClickListener.this.followIcon.setImageResource(R.drawable.follow);
                    ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(ContactFollowClickListener.this.position)).getUser().setIsFollowing(0);
                    ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(ContactFollowClickListener.this.position)).getUser().setFollowRequestTime(0);
                }
            }
        }

        /**
         * Built fresh in each getView for newContactsFriendJoin rows, so a recycled badge always
         * gets the listener for its current position.
         */
        ContactFollowClickListener(ImageView imageView, int i) {
            this.followIcon = imageView;
            this.position = i;
        }

        /**
         * The order of the branches matters. "Following" is checked first, then "request pending",
         * then the follow limit, and the privacy mode last. Unfollow and cancel therefore stay
         * available even when the stored count is over the limit. Example: with isFollowing 0,
         * followRequestTime 0 and 5001 stored under FOLLOWING_COUNT_V2, only the toast appears and
         * nothing changes. With exactly 5000 stored, the strict > test lets the follow go through.
         */
        @Override
        public void onClick(View v) {
            if (((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getIsFollowing() == 1) {
                // Unfollow branch. The icon and isFollowing are switched to the unfollowed state
                // before the network call, and nothing restores them if the call fails.
                this.followIcon.setImageResource(R.drawable.follow);
                ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().setIsFollowing(0);
                // The own user ID comes from preferences under USER_ID, with "" if it was never
                // stored. The anonymous result listener takes no action.
                LiveApi.unfollowUser(NotifiAdapter2.this.fragment.getActivity(), AppUtils.preferences.getString("USER_ID", ""), ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getUserID(), new PostResultListener() {
                    @Override
                    public void onResult(boolean isSuc, String messageID) {
                    }
                });
            } else if (((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getFollowRequestTime() != 0) {
                // A nonzero followRequestTime marks a request that is still pending. Tapping again
                // withdraws it, and both fields are reset to 0 so the row falls back to the plain
                // follow icon.
                this.followIcon.setImageResource(R.drawable.follow);
                ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().setIsFollowing(0);
                ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().setFollowRequestTime(0);
                // The cancel request needs only the target user's ID, unlike follow and unfollow,
                // which also pass the own USER_ID.
                LiveApi.cancelFollowRequest(NotifiAdapter2.this.fragment.getActivity(), ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getUserID(), new CancelRequestCallback());
            } else if (AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000) {
                // Over the limit the tap only shows the follow_count_size toast. The icon, the
                // model and the server are left untouched.
                Toast.makeText(NotifiAdapter2.this.fragment.getActivity(), NotifiAdapter2.this.fragment.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
            } else if (((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getPrivacyMode().compareTo("private") == 0) {
                // Private account: the match is exact and case-sensitive, since compareTo is 0
                // only for the string "private", and getPrivacyMode must not return null here.
                // isFollowing stays 0, and followRequestTime is set to the current time in
                // seconds, which sends the next tap into the cancel branch above.
                this.followIcon.setImageResource(R.drawable.follow_wait);
                ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().setIsFollowing(0);
                ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().setFollowRequestTime(AppUtils.currentTimeSeconds());
                // The FollowRequestCallback rolls the three changes above back if the server
                // reports failure.
                LiveApi.sendFollowRequest(NotifiAdapter2.this.fragment.getActivity(), ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getUserID(), new FollowRequestCallback());
            } else {
                // Public account: the follow takes effect at once. isFollowing becomes 1, so the
                // next tap goes to the unfollow branch.
                this.followIcon.setImageResource(R.drawable.follow_down);
                ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().setIsFollowing(1);
                // Uses the same own-ID lookup as the unfollow call. FollowCallback takes no action
                // on the result.
                LiveApi.followUser(NotifiAdapter2.this.fragment.getActivity(), AppUtils.preferences.getString("USER_ID", ""), ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getUserID(), new FollowCallback());
            }
        }
    }

    // Follow button of a "Facebook friend joined" row, same behaviour as for contacts.
    class FacebookFollowClickListener implements View.OnClickListener {
        /**
         * Badge view of the bound row. The listener writes its drawable directly, as the contacts
         * variant does.
         */
        final ImageView followIcon;
        /**
         * Index into fragment.followNotifs taken at bind time and looked up again on every click
         * and callback.
         */
        final int position;

        /**
         * Result of unfollowUser. It takes no action, because the icon and isFollowing were
         * already changed in onClick.
         */
        class UnfollowCallback implements PostResultListener {
            UnfollowCallback() {
            }

            @Override
            public void onResult(boolean isSuc, String messageID) {
            }
        }

        /**
         * Takes no action. The pending-request fields were already cleared before
         * cancelFollowRequest was sent.
         */
        class CancelRequestCallback implements FlagResultListener {
            CancelRequestCallback() {
            }

            @Override
            public void onResult(boolean isSuc) {
            }
        }

        /**
         * Result handler for sendFollowRequest from a newFBFriendJoin row.
         */
        class FollowRequestCallback implements FlagResultListener {
            FollowRequestCallback() {
            }

            @Override
            public void onResult(boolean isSuc) {
                // On failure it puts back the plain follow icon and zeroes isFollowing and
                // followRequestTime, removing the follow_wait state. On success that state stays.
                if (!isSuc) {
                    FacebookFollowClickListener.this.followIcon.setImageResource(R.drawable.follow);
                    ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(FacebookFollowClickListener.this.position)).getUser().setIsFollowing(0);
                    ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(FacebookFollowClickListener.this.position)).getUser().setFollowRequestTime(0);
                }
            }
        }

        /**
         * Result of followUser. It takes no action, leaving the optimistic follow_down icon in
         * place.
         */
        class FollowCallback implements FollowMessageCallback {
            FollowCallback() {
            }

            @Override
            public void onResult(boolean isSuc, String error) {
            }
        }

        /**
         * Created per bind in getView for newFBFriendJoin rows.
         */
        FacebookFollowClickListener(ImageView imageView, int i) {
            this.followIcon = imageView;
            this.position = i;
        }

        /**
         * Same decision chain as the contacts listener: following → unfollow, pending request →
         * cancel, count over 5000 → toast only, "private" → send request, otherwise follow. The
         * same branch order and the same strict limit test apply.
         */
        @Override
        public void onClick(View v) {
            if (((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getIsFollowing() == 1) {
                // Optimistic unfollow. The icon and isFollowing change before the server answers.
                this.followIcon.setImageResource(R.drawable.follow);
                ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().setIsFollowing(0);
                // The own ID is read from preferences under USER_ID, falling back to "".
                LiveApi.unfollowUser(NotifiAdapter2.this.fragment.getActivity(), AppUtils.preferences.getString("USER_ID", ""), ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getUserID(), new UnfollowCallback());
            } else if (((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getFollowRequestTime() != 0) {
                // A nonzero followRequestTime means a request is outstanding, so this tap
                // withdraws it locally and on the server.
                this.followIcon.setImageResource(R.drawable.follow);
                ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().setIsFollowing(0);
                ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().setFollowRequestTime(0);
                // Only the target's user ID is sent for a cancel.
                LiveApi.cancelFollowRequest(NotifiAdapter2.this.fragment.getActivity(), ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getUserID(), new CancelRequestCallback());
            } else if (AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000) {
                // The limit blocks only new follows and requests. Unfollow and cancel were handled
                // in the branches above.
                Toast.makeText(NotifiAdapter2.this.fragment.getActivity(), NotifiAdapter2.this.fragment.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
            } else if (((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getPrivacyMode().compareTo("private") == 0) {
                // Private target: a request is recorded with the current time in seconds and the
                // follow_wait icon, while isFollowing stays 0 until something else changes it.
                this.followIcon.setImageResource(R.drawable.follow_wait);
                ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().setIsFollowing(0);
                ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().setFollowRequestTime(AppUtils.currentTimeSeconds());
                // FollowRequestCallback reverts these three changes on failure.
                LiveApi.sendFollowRequest(NotifiAdapter2.this.fragment.getActivity(), ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getUserID(), new FollowRequestCallback());
            } else {
                // Public target: the follow is shown at once, and isFollowing 1 makes the next tap
                // unfollow.
                this.followIcon.setImageResource(R.drawable.follow_down);
                ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().setIsFollowing(1);
                // FollowCallback leaves the local state alone whatever the result.
                LiveApi.followUser(NotifiAdapter2.this.fragment.getActivity(), AppUtils.preferences.getString("USER_ID", ""), ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getUserID(), new FollowCallback());
            }
        }
    }

    // Opens the profile of the user whose @mention was tapped in the row text.
    class MentionListener implements HashtagMentionListener {
        /**
         * Row index fixed when getView attaches this listener. onMention reads followNotifs at
         * that index when a mention is tapped.
         */
        final int position;

        /**
         * A new instance is made on every bind, so the link handler always carries the row's
         * current position.
         */
        MentionListener(int i) {
            this.position = i;
        }

        /**
         * Chooses whose profile to open from the mention text and the notification type. A mention
         * equal to the acting user's openID opens that user. Otherwise a "follow" notification
         * opens its target user, and any other type opens the post's author. None of these
         * branches opens the profile when that user is the signed-in USER_ID.
         */
        @Override
        public void onMention(String mention) {
            // Guards against a null or empty list. It does not check that position is still below
            // the list size.
            if (NotifiAdapter2.this.fragment.followNotifs != null && NotifiAdapter2.this.fragment.followNotifs.size() != 0) {
                Intent intent;
                // Exact, case-sensitive comparison of the tapped mention with the acting user's
                // openID.
                if (((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getOpenID().compareTo(mention) == 0) {
                    // Skips the screen for the signed-in user's own profile.
                    if (((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                        // Tells the fragment it should reload when it is shown again after the
                        // profile screen.
                        NotifiAdapter2.this.fragment.needsRefresh = true;
                        intent = new Intent();
                        intent.setClass(NotifiAdapter2.this.fragment.getActivity(), HomeUserActivity.class);
                        // HomeUserActivity receives the profile fields under these keys. The same
                        // key set is used by every profile launch in this adapter.
                        intent.putExtra("title", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getName());
                        intent.putExtra("picture", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getPicture());
                        intent.putExtra("isfollowing", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getIsFollowing());
                        intent.putExtra("post", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getPostCount());
                        intent.putExtra("follow", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getFollowerCount());
                        intent.putExtra("following", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getFollowingCount());
                        intent.putExtra("open", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getOpenID());
                        intent.putExtra("bio", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getBio());
                        intent.putExtra("targetUserID", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getUserID());
                        intent.putExtra("web", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getUser().getWebsite());
                        NotifiAdapter2.this.fragment.startActivity(intent);
                    }
                } else if (((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getType().compareTo("follow") == 0) {
                    // For a "follow" notification, any mention other than the actor's opens the
                    // target user. The mention is not compared with the target's openID. A null
                    // target, or a target that is the signed-in user, opens nothing.
                    if (((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getTargetUserInfo() != null && ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getTargetUserInfo().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                        // Marks the fragment for reload, as the actor branch does.
                        NotifiAdapter2.this.fragment.needsRefresh = true;
                        intent = new Intent();
                        intent.setClass(NotifiAdapter2.this.fragment.getActivity(), HomeUserActivity.class);
                        // Fills the same extras keys, taken from the target user instead of the
                        // actor.
                        intent.putExtra("title", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getTargetUserInfo().getName());
                        intent.putExtra("picture", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getTargetUserInfo().getPicture());
                        intent.putExtra("isfollowing", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getTargetUserInfo().getIsFollowing());
                        intent.putExtra("post", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getTargetUserInfo().getPostCount());
                        intent.putExtra("follow", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getTargetUserInfo().getFollowerCount());
                        intent.putExtra("following", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getTargetUserInfo().getFollowingCount());
                        intent.putExtra("open", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getTargetUserInfo().getOpenID());
                        intent.putExtra("bio", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getTargetUserInfo().getBio());
                        intent.putExtra("targetUserID", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getTargetUserInfo().getUserID());
                        intent.putExtra("web", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getTargetUserInfo().getWebsite());
                        NotifiAdapter2.this.fragment.startActivity(intent);
                    }
                } else if (((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getPost() != null && ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getPost().getUser().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                    // Covers every remaining type with a post whose author is not the signed-in
                    // user, whichever mention was tapped. With no post, the tap does nothing.
                    NotifiAdapter2.this.fragment.needsRefresh = true;
                    intent = new Intent();
                    intent.setClass(NotifiAdapter2.this.fragment.getActivity(), HomeUserActivity.class);
                    // Same profile extras again, taken from the post's author.
                    intent.putExtra("title", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getPost().getUser().getName());
                    intent.putExtra("picture", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getPost().getUser().getPicture());
                    intent.putExtra("isfollowing", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getPost().getUser().getIsFollowing());
                    intent.putExtra("post", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getPost().getUser().getPostCount());
                    intent.putExtra("follow", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getPost().getUser().getFollowerCount());
                    intent.putExtra("following", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getPost().getUser().getFollowingCount());
                    intent.putExtra("open", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getPost().getUser().getOpenID());
                    intent.putExtra("bio", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getPost().getUser().getBio());
                    intent.putExtra("targetUserID", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getPost().getUser().getUserID());
                    intent.putExtra("web", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(this.position)).getPost().getUser().getWebsite());
                    NotifiAdapter2.this.fragment.startActivity(intent);
                }
            }
        }

        /**
         * Hashtag taps are accepted but take no action.
         */
        @Override
        public void onHashtag(String hashtag) {
        }
    }

    /**
     * Holds the fragment and reads everything else from it as needed.
     */
    NotifiAdapter2(NotifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Row count is the size of followNotifs. Unlike getView, this does not check for a null
        // list.
        return this.fragment.followNotifs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position. The listeners and getView read the models straight from
        // fragment.followNotifs.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every row, so positions are the only row identity.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created on every call, but when convertView is recycled it is replaced with
        // the one stored in the view's tag.
        NotifiRowViewHolder holder = new NotifiRowViewHolder(this.fragment);
        if (convertView == null) {
            // Inflated without a parent, then its child views are looked up once and kept in the
            // holder.
            convertView = this.fragment.inflater.inflate(R.layout.notifi_friend_row, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.pic);
            holder.timeText = (TextView) convertView.findViewById(R.id.day);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.img);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.follow);
            holder.socialText = (SocialTextView) convertView.findViewById(R.id.doing);
            // Storing the holder in the tag lets recycled rows skip the findViewById calls.
            convertView.setTag(holder);
        } else {
            // A recycled row brings back its holder with views still set up for whatever
            // notification it showed before.
            holder = (NotifiRowViewHolder) convertView.getTag();
        }
        // With a null or empty list the inflated row is returned without any data bound to it.
        if (!(this.fragment.followNotifs == null || this.fragment.followNotifs.size() == 0)) {
            // The avatar URL is getCdnUrl applied to "THUMBNAIL_" plus the actor's picture name.
            // For example, a picture "abc.jpg" becomes getCdnUrl("THUMBNAIL_abc.jpg"). It is
            // loaded with the fragment's profile image options.
            ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + ((NotifiModel) this.fragment.followNotifs.get(position)).getUser().getPicture()), holder.avatarView, this.fragment.profileImageOptions);
            // The avatar listener is replaced on every bind. It captures this call's position and
            // reads the list again when tapped.
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the actor's profile unless the actor is the signed-in user. The second
                    // size check repeats the first and changes nothing.
                    if (NotifiAdapter2.this.fragment.followNotifs != null && NotifiAdapter2.this.fragment.followNotifs.size() != 0 && ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getUser().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0 && NotifiAdapter2.this.fragment.followNotifs.size() != 0) {
                        // Marks the fragment for reload before it leaves for the profile screen.
                        NotifiAdapter2.this.fragment.needsRefresh = true;
                        Intent intent = new Intent();
                        intent.setClass(NotifiAdapter2.this.fragment.getActivity(), HomeUserActivity.class);
                        // Passes the actor's profile fields under the same keys as the mention
                        // handler.
                        intent.putExtra("title", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getUser().getName());
                        intent.putExtra("picture", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getUser().getPicture());
                        intent.putExtra("isfollowing", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getUser().getIsFollowing());
                        intent.putExtra("post", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getUser().getPostCount());
                        intent.putExtra("follow", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getUser().getFollowerCount());
                        intent.putExtra("following", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getUser().getFollowingCount());
                        intent.putExtra("open", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getUser().getOpenID());
                        intent.putExtra("bio", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getUser().getBio());
                        intent.putExtra("targetUserID", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getUser().getUserID());
                        intent.putExtra("web", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getUser().getWebsite());
                        NotifiAdapter2.this.fragment.startActivity(intent);
                    }
                }
            });
            // The relative time is computed from the notification's timestamp, not from the
            // post's.
            holder.timeText.setText(AppUtils.getTimeAgo(((NotifiModel) this.fragment.followNotifs.get(position)).getTimestamp()));
            // Both optional views are hidden before the type switch. Only the branches below make
            // them visible again, so a recycled row never keeps a thumbnail or badge from its
            // previous type.
            holder.thumbnailView.setVisibility(View.GONE);
            // The badge is shown only for the two "friend joined" types.
            holder.badgeView.setVisibility(View.GONE);
            // Type matching is exact and case-sensitive. A type matching none of the branches
            // keeps the avatar and time, with both optional views hidden.
            if (((NotifiModel) this.fragment.followNotifs.get(position)).getType().compareTo("follow") == 0) {
                // A follow notification without target user info gets neither text nor thumbnail
                // from this branch.
                if (((NotifiModel) this.fragment.followNotifs.get(position)).getTargetUserInfo() != null) {
                    // Text is "@" + actor openID, then notifi_start, then "@" + target openID.
                    // Both @-names can become mention links when applyLinks runs.
                    holder.socialText.setText("@" + ((NotifiModel) this.fragment.followNotifs.get(position)).getUser().getOpenID() + this.fragment.getString(R.string.notifi_start) + "@" + ((NotifiModel) this.fragment.followNotifs.get(position)).getTargetUserInfo().getOpenID());
                    // For follow notifications, the thumbnail shows the followed user's picture
                    // rather than a post.
                    holder.thumbnailView.setVisibility(View.VISIBLE);
                    // The target's picture uses the same "THUMBNAIL_" URL rule but the general
                    // image options, not the profile ones.
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + ((NotifiModel) this.fragment.followNotifs.get(position)).getTargetUserInfo().getPicture()), holder.thumbnailView, this.fragment.imageOptions);
                    // Tapping this thumbnail opens the target's profile.
                    holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the avatar click, there is no check against the signed-in
                            // USER_ID, so this can open the user's own profile.
                            if (NotifiAdapter2.this.fragment.followNotifs != null && NotifiAdapter2.this.fragment.followNotifs.size() != 0) {
                                // Marks the fragment for reload when the user comes back.
                                NotifiAdapter2.this.fragment.needsRefresh = true;
                                Intent intent = new Intent();
                                intent.setClass(NotifiAdapter2.this.fragment.getActivity(), HomeUserActivity.class);
                                // Same profile extras, taken from the target user info.
                                intent.putExtra("title", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getTargetUserInfo().getName());
                                intent.putExtra("picture", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getTargetUserInfo().getPicture());
                                intent.putExtra("isfollowing", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getTargetUserInfo().getIsFollowing());
                                intent.putExtra("post", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getTargetUserInfo().getPostCount());
                                intent.putExtra("follow", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getTargetUserInfo().getFollowerCount());
                                intent.putExtra("following", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getTargetUserInfo().getFollowingCount());
                                intent.putExtra("open", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getTargetUserInfo().getOpenID());
                                intent.putExtra("bio", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getTargetUserInfo().getBio());
                                intent.putExtra("targetUserID", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getTargetUserInfo().getUserID());
                                intent.putExtra("web", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getTargetUserInfo().getWebsite());
                                NotifiAdapter2.this.fragment.startActivity(intent);
                            }
                        }
                    });
                }
            } else if (((NotifiModel) this.fragment.followNotifs.get(position)).getType().compareTo("postLike") == 0) {
                // A like notification needs its post. Without one, this branch sets no text and
                // shows no thumbnail.
                if (((NotifiModel) this.fragment.followNotifs.get(position)).getPost() != null) {
                    // Text is the liker's @openID, notifi_say, the post author's @openID and
                    // notifi_photo_like.
                    holder.socialText.setText("@" + ((NotifiModel) this.fragment.followNotifs.get(position)).getUser().getOpenID() + this.fragment.getString(R.string.notifi_say) + "@" + ((NotifiModel) this.fragment.followNotifs.get(position)).getPost().getUser().getOpenID() + this.fragment.getString(R.string.notifi_photo_like));
                    // Shows the liked post's picture as the thumbnail.
                    holder.thumbnailView.setVisibility(View.VISIBLE);
                    // The post picture is loaded with the same "THUMBNAIL_" prefix rule as the
                    // avatars.
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + ((NotifiModel) this.fragment.followNotifs.get(position)).getPost().getPicture()), holder.thumbnailView, this.fragment.imageOptions);
                    // Tapping the thumbnail opens the post in PhotoActivity.
                    holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the list itself is checked. The post was non-null when the row
                            // was bound.
                            if (NotifiAdapter2.this.fragment.followNotifs != null && NotifiAdapter2.this.fragment.followNotifs.size() != 0) {
                                // Marks the fragment for reload before it opens the photo screen.
                                NotifiAdapter2.this.fragment.needsRefresh = true;
                                Intent intent = new Intent();
                                // PhotoActivity gets the post's fields and its author's profile
                                // fields. "day" is already formatted by getTimeAgo, and "goto" is
                                // always true here.
                                intent.setClass(NotifiAdapter2.this.fragment.getActivity(), PhotoActivity.class);
                                intent.putExtra("photo", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getPicture());
                                intent.putExtra("open", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getOpenID());
                                intent.putExtra("picture", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getPicture());
                                intent.putExtra("day", AppUtils.getTimeAgo(((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getTimestamp()));
                                intent.putExtra("view", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getViewCount());
                                intent.putExtra("money", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getTotalRevenue());
                                intent.putExtra("dio", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getCaption());
                                intent.putExtra("likecount", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getLikeCount());
                                intent.putExtra("commentcount", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getCommentCount());
                                intent.putExtra("likeed", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getIsLiked());
                                // The post ID comes from the notification, not from the post
                                // object.
                                intent.putExtra("postid", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPostID());
                                intent.putExtra("userid", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getUserID());
                                intent.putExtra("name", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getName());
                                // The author's fields are keyed in camelCase here, unlike the
                                // lowercase keys HomeUserActivity receives.
                                intent.putExtra("isFollowing", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getIsFollowing());
                                intent.putExtra("postCount", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getPostCount());
                                intent.putExtra("followerCount", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getFollowerCount());
                                intent.putExtra("followingCount", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getFollowingCount());
                                intent.putExtra("goto", true);
                                intent.putExtra("type", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getType());
                                intent.putExtra("video", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getVideo());
                                NotifiAdapter2.this.fragment.startActivity(intent);
                            }
                        }
                    });
                }
            } else if (((NotifiModel) this.fragment.followNotifs.get(position)).getType().compareTo("newContactsFriendJoin") == 0) {
                // Text is the joining user's @openID followed by notifi_contast and notifi_17,
                // with no second mention.
                holder.socialText.setText("@" + ((NotifiModel) this.fragment.followNotifs.get(position)).getUser().getOpenID() + this.fragment.getString(R.string.notifi_contast) + this.fragment.getString(R.string.notifi_17));
                // The badge becomes the follow button for this row type.
                holder.badgeView.setVisibility(View.VISIBLE);
                // Icon mapping: isFollowing other than 0 shows follow_down. isFollowing 0 with a
                // nonzero followRequestTime shows follow_wait. Both zero shows follow. This
                // matches the states ContactFollowClickListener writes.
                if (((NotifiModel) this.fragment.followNotifs.get(position)).getUser().getIsFollowing() == 0) {
                    if (((NotifiModel) this.fragment.followNotifs.get(position)).getUser().getFollowRequestTime() != 0) {
                        holder.badgeView.setImageResource(R.drawable.follow_wait);
                    } else {
                        holder.badgeView.setImageResource(R.drawable.follow);
                    }
                } else {
                    holder.badgeView.setImageResource(R.drawable.follow_down);
                }
                // A new listener on every bind replaces the one a recycled badge may still hold.
                holder.badgeView.setOnClickListener(new ContactFollowClickListener(holder.badgeView, position));
            } else if (((NotifiModel) this.fragment.followNotifs.get(position)).getType().compareTo("newFBFriendJoin") == 0) {
                // Same layout as the contacts row, with notifi_facebook instead of notifi_contast.
                holder.socialText.setText("@" + ((NotifiModel) this.fragment.followNotifs.get(position)).getUser().getOpenID() + this.fragment.getString(R.string.notifi_facebook) + this.fragment.getString(R.string.notifi_17));
                // The badge acts as the follow button.
                holder.badgeView.setVisibility(View.VISIBLE);
                // Same three-state icon mapping as the contacts row, so both listeners start from
                // what the row shows.
                if (((NotifiModel) this.fragment.followNotifs.get(position)).getUser().getIsFollowing() == 0) {
                    if (((NotifiModel) this.fragment.followNotifs.get(position)).getUser().getFollowRequestTime() != 0) {
                        holder.badgeView.setImageResource(R.drawable.follow_wait);
                    } else {
                        holder.badgeView.setImageResource(R.drawable.follow);
                    }
                } else {
                    holder.badgeView.setImageResource(R.drawable.follow_down);
                }
                // The Facebook variant of the follow listener is attached to this position.
                holder.badgeView.setOnClickListener(new FacebookFollowClickListener(holder.badgeView, position));
            } else if (((NotifiModel) this.fragment.followNotifs.get(position)).getType().compareTo("postComment") == 0) {
                // Without a post this row gets no text or thumbnail.
                if (((NotifiModel) this.fragment.followNotifs.get(position)).getPost() != null) {
                    // Text is the commenter's @openID, notifi_comment, the post author's @openID
                    // and notifi_in_phtot.
                    holder.socialText.setText("@" + ((NotifiModel) this.fragment.followNotifs.get(position)).getUser().getOpenID() + this.fragment.getString(R.string.notifi_comment) + "@" + ((NotifiModel) this.fragment.followNotifs.get(position)).getPost().getUser().getOpenID() + this.fragment.getString(R.string.notifi_in_phtot));
                    // Shows the commented post as the thumbnail.
                    holder.thumbnailView.setVisibility(View.VISIBLE);
                    // Uses the same CDN thumbnail rule and general image options as the like row.
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + ((NotifiModel) this.fragment.followNotifs.get(position)).getPost().getPicture()), holder.thumbnailView, this.fragment.imageOptions);
                    // Opens the commented post with the same extras as the like row.
                    holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checks only that the list is non-empty before it opens the photo
                            // screen.
                            if (NotifiAdapter2.this.fragment.followNotifs != null && NotifiAdapter2.this.fragment.followNotifs.size() != 0) {
                                // Marks the fragment for reload first.
                                NotifiAdapter2.this.fragment.needsRefresh = true;
                                Intent intent = new Intent();
                                // Same PhotoActivity extras and keys as postLike, with "goto"
                                // true.
                                intent.setClass(NotifiAdapter2.this.fragment.getActivity(), PhotoActivity.class);
                                intent.putExtra("photo", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getPicture());
                                intent.putExtra("open", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getOpenID());
                                intent.putExtra("picture", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getPicture());
                                intent.putExtra("day", AppUtils.getTimeAgo(((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getTimestamp()));
                                intent.putExtra("view", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getViewCount());
                                intent.putExtra("money", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getTotalRevenue());
                                intent.putExtra("dio", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getCaption());
                                intent.putExtra("likecount", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getLikeCount());
                                intent.putExtra("commentcount", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getCommentCount());
                                intent.putExtra("likeed", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getIsLiked());
                                // As in the like row, the ID comes from the notification itself.
                                intent.putExtra("postid", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPostID());
                                intent.putExtra("userid", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getUserID());
                                intent.putExtra("name", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getName());
                                intent.putExtra("isFollowing", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getIsFollowing());
                                intent.putExtra("postCount", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getPostCount());
                                intent.putExtra("followerCount", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getFollowerCount());
                                intent.putExtra("followingCount", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getFollowingCount());
                                intent.putExtra("goto", true);
                                intent.putExtra("type", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getType());
                                intent.putExtra("video", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getVideo());
                                NotifiAdapter2.this.fragment.startActivity(intent);
                            }
                        }
                    });
                }
            } else if (((NotifiModel) this.fragment.followNotifs.get(position)).getType().compareTo("commentTag") == 0 && ((NotifiModel) this.fragment.followNotifs.get(position)).getPost() != null) {
                // The post check is part of the type condition here, so a commentTag without a
                // post falls through with no branch taken. Text is the tagger's @openID,
                // notifi_tag and the post author's @openID.
                holder.socialText.setText("@" + ((NotifiModel) this.fragment.followNotifs.get(position)).getUser().getOpenID() + this.fragment.getString(R.string.notifi_tag) + "@" + ((NotifiModel) this.fragment.followNotifs.get(position)).getPost().getUser().getOpenID());
                // Shows the tagged post as the thumbnail.
                holder.thumbnailView.setVisibility(View.VISIBLE);
                // Post picture with the shared "THUMBNAIL_" CDN rule.
                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + ((NotifiModel) this.fragment.followNotifs.get(position)).getPost().getPicture()), holder.thumbnailView, this.fragment.imageOptions);
                // Opens the tagged post in PhotoActivity with the same extras as the other post
                // rows.
                holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only checks that the list exists and is non-empty.
                        if (NotifiAdapter2.this.fragment.followNotifs != null && NotifiAdapter2.this.fragment.followNotifs.size() != 0) {
                            // Marks the fragment for reload before it opens the photo screen.
                            NotifiAdapter2.this.fragment.needsRefresh = true;
                            Intent intent = new Intent();
                            // Same key set as the like and comment rows, with "goto" true.
                            intent.setClass(NotifiAdapter2.this.fragment.getActivity(), PhotoActivity.class);
                            intent.putExtra("photo", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getPicture());
                            intent.putExtra("open", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getOpenID());
                            intent.putExtra("picture", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getPicture());
                            intent.putExtra("day", AppUtils.getTimeAgo(((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getTimestamp()));
                            intent.putExtra("view", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getViewCount());
                            intent.putExtra("money", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getTotalRevenue());
                            intent.putExtra("dio", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getCaption());
                            intent.putExtra("likecount", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getLikeCount());
                            intent.putExtra("commentcount", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getCommentCount());
                            intent.putExtra("likeed", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getIsLiked());
                            intent.putExtra("postid", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPostID());
                            intent.putExtra("userid", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getUserID());
                            intent.putExtra("name", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getName());
                            intent.putExtra("isFollowing", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getIsFollowing());
                            intent.putExtra("postCount", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getPostCount());
                            intent.putExtra("followerCount", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getFollowerCount());
                            intent.putExtra("followingCount", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getUser().getFollowingCount());
                            intent.putExtra("goto", true);
                            intent.putExtra("type", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getType());
                            intent.putExtra("video", ((NotifiModel) NotifiAdapter2.this.fragment.followNotifs.get(position)).getPost().getVideo());
                            NotifiAdapter2.this.fragment.startActivity(intent);
                        }
                    }
                });
            }
            // Runs for every type, including unmatched ones. Taps on @mentions in the row text go
            // to a MentionListener tied to this position.
            holder.socialText.applyLinks(new MentionListener(position));
            // Called on the row's SocialTextView right after its links are applied.
            this.fragment.removeUnderlines(holder.socialText);
            // Request the next page when the list is close to its end.
            if (position >= getCount() - 5) {
                // Fires for every bound row with position ≥ count − 5. With 40 items, binding
                // positions 35 to 39 each call it, so it can run several times while those rows
                // scroll into view. With 3 items the threshold is −2, so every row triggers it.
                this.fragment.loadMoreFollow(false);
            }
        }
        // Returns the inflated or recycled row, bound only when the list was non-empty.
        return convertView;
    }
}

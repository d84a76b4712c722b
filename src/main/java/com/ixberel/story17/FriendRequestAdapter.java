/*
 * Fills a friend_request_row for each pending request in the activity's friendRequests list,
 * reusing recycled rows through a FriendRequestViewHolder kept in the view tag. Both the picture
 * and the name text open HomeUserActivity with the requester's profile fields as extras. This is
 * skipped when the requester is the signed-in user according to the USER_ID preference. The accept
 * and reject icons call LiveApi. On a successful result the handler removes that request from the
 * shared list, refreshes through the activity's adapter field, and shows the no-data view once the
 * list is empty.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

class FriendRequestAdapter extends BaseAdapter {

    /**
     * Owning activity; it provides the request list, the inflater, the image options, the adapter
     * field, the no-data view and the activity field used as the intent context.
     */
    final FriendRequestActivity activity;
    FriendRequestAdapter (FriendRequestActivity activity){
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return activity.friendRequests.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is made on every bind, but it is used only when the row is inflated here; a
        // recycled row takes the holder from its tag instead.
        FriendRequestViewHolder viewHolder = new FriendRequestViewHolder(activity);
        if (convertView == null) {
            convertView = activity.layoutInflater.inflate(R.layout.friend_request_row, null);
            viewHolder.pictureView = (ImageView) convertView.findViewById(R.id.pic);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.acceptButton = (ImageView) convertView.findViewById(R.id.yes);
            viewHolder.rejectButton = (ImageView) convertView.findViewById(R.id.no);
            viewHolder.openIdView = (TextView) convertView.findViewById(R.id.open);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FriendRequestViewHolder) convertView.getTag();
        }

        // Requests the THUMBNAIL_ variant of the requester's picture through AppUtils.getCdnUrl,
        // using the activity's shared image options.
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + activity.friendRequests.get(position).getPicture()), viewHolder.pictureView, activity.imageOptions);
        viewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the profile only when it is not the current user's own
                if (activity.friendRequests.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                    Intent intent = new Intent();
                    // The intent context is the activity's activity field, while startActivity is
                    // called on the owning activity itself.
                    intent.setClass(activity.activity, HomeUserActivity.class);
                    intent.putExtra("title", activity.friendRequests.get(position).getName());
                    intent.putExtra("picture", activity.friendRequests.get(position).getPicture());
                    intent.putExtra("isfollowing", activity.friendRequests.get(position).getIsFollowing());
                    intent.putExtra("post", activity.friendRequests.get(position).getPostCount());
                    intent.putExtra("follow", activity.friendRequests.get(position).getFollowerCount());
                    intent.putExtra("following", activity.friendRequests.get(position).getFollowingCount());
                    intent.putExtra("open", activity.friendRequests.get(position).getOpenID());
                    intent.putExtra("bio", activity.friendRequests.get(position).getBio());
                    intent.putExtra("targetUserID", activity.friendRequests.get(position).getUserID());
                    intent.putExtra("web", activity.friendRequests.get(position).getWebsite());
                    activity.startActivity(intent);
                }
            }
        });
        // nameView receives the open ID here, and openIdView later receives the display name.
        viewHolder.nameView.setText(activity.friendRequests.get(position).getOpenID());
        // This listener has the same self check and extras as the picture listener, so the two
        // must be kept in step.
        viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.friendRequests.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                    Intent intent = new Intent();
                    intent.setClass(activity.activity, HomeUserActivity.class);
                    intent.putExtra("title", activity.friendRequests.get(position).getName());
                    intent.putExtra("picture", activity.friendRequests.get(position).getPicture());
                    intent.putExtra("isfollowing", activity.friendRequests.get(position).getIsFollowing());
                    intent.putExtra("post", activity.friendRequests.get(position).getPostCount());
                    intent.putExtra("follow", activity.friendRequests.get(position).getFollowerCount());
                    intent.putExtra("following", activity.friendRequests.get(position).getFollowingCount());
                    intent.putExtra("open", activity.friendRequests.get(position).getOpenID());
                    intent.putExtra("bio", activity.friendRequests.get(position).getBio());
                    intent.putExtra("targetUserID", activity.friendRequests.get(position).getUserID());
                    intent.putExtra("web", activity.friendRequests.get(position).getWebsite());
                    activity.startActivity(intent);
                }
            }
        });
        viewHolder.openIdView.setText(activity.friendRequests.get(position).getName());
        viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is captured now so the asynchronous callback removes this entry
                // through List.remove(Object), even if positions have shifted before the response
                // arrives.
                final Object request = activity.friendRequests.get(position);
                // The user ID is read by position at click time, which is the same entry just
                // captured as request.
                LiveApi.acceptFollowRequest(activity.activity, activity.friendRequests.get(position).getUserID(), new BooleanCallback() {
                    @Override
                    public void onResult(boolean success) {
                        // On failure nothing changes and the request stays in the list.
                        if (success) {
                            activity.friendRequests.remove(request);
                            // The notify call is needed after removal so the list re-reads
                            // getCount; once the count reaches 0 the no-data view is revealed.
                            activity.adapter.notifyDataSetChanged();
                            if (activity.friendRequests.size() == 0)
                                activity.noDataView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        viewHolder.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reject follows the accept flow exactly; only the LiveApi call differs, and a
                // success also removes the entry and may reveal the no-data view.
                final Object request = activity.friendRequests.get(position);
                LiveApi.rejectFollowRequest(activity.activity, activity.friendRequests.get(position).getUserID(), new BooleanCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            activity.friendRequests.remove(request);
                            activity.adapter.notifyDataSetChanged();
                            if (activity.friendRequests.size() == 0)
                                activity.noDataView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        return convertView;
    }
}

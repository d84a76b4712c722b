/*
 * Binds each entry of the comment activity's comments list to a home_comment_row view for a list.
 * getCount reads the size of that list, and getView fills a row from the comment at the same
 * index. A recycled row reuses the CommentViewHolder stored in its tag. Tapping the commenter's
 * name or avatar starts HomeUserActivity with the commenter's profile fields as extras. This is
 * skipped when the commenter's user ID equals the USER_ID held in AppUtils.preferences.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

class CommentAdapter extends BaseAdapter {
    /**
     * Owning activity, fixed at construction; it supplies the comments list, the inflater, the
     * image options and the self context used to start profile screens.
     */
    final HomeCommentActivity activity;
    @Override
    public int getCount() {
        return activity.comments.size();
    }

    CommentAdapter(HomeCommentActivity activity ) {
        this.activity = activity;

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call, but it is kept only for a new row; for a recycled
        // row it is replaced by the holder stored in the tag.
        CommentViewHolder viewHolder = new CommentViewHolder(activity);
        // First use of a row slot: inflate the layout once, look up the child views once and store
        // them in the tag, so later binds of this view skip findViewById.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.home_comment_row, null);
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.dayView = (TextView) convertView.findViewById(R.id.day);
            viewHolder.commentView = (TextView) convertView.findViewById(R.id.comment);
            viewHolder.verifiedView = (ImageView) convertView.findViewById(R.id.verifie);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) convertView.getTag();
        }
        // The name slot shows the open ID, not the display name; the display name travels only as
        // the title extra when the profile opens.
        viewHolder.nameView.setText(activity.comments.get(position).getUserInfo().getOpenID());
        viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the commenter's profile only when it is not the current user's own
                if (activity.comments.get(position).getUserInfo().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                    Intent intent = new Intent();
                    intent.setClass(activity.self, HomeUserActivity.class);
                    intent.putExtra("title", activity.comments.get(position).getUserInfo().getName());
                    intent.putExtra("picture", activity.comments.get(position).getUserInfo().getPicture());
                    intent.putExtra("isfollowing", activity.comments.get(position).getUserInfo().getIsFollowing());
                    intent.putExtra("post", activity.comments.get(position).getUserInfo().getPostCount());
                    intent.putExtra("follow", activity.comments.get(position).getUserInfo().getFollowerCount());
                    intent.putExtra("following", activity.comments.get(position).getUserInfo().getFollowingCount());
                    intent.putExtra("open", activity.comments.get(position).getUserInfo().getOpenID());
                    intent.putExtra("bio", activity.comments.get(position).getUserInfo().getBio());
                    // targetUserID comes from the comment's own user ID, while the self check
                    // above reads the ID from the embedded user info.
                    intent.putExtra("targetUserID", activity.comments.get(position).getUserID());
                    intent.putExtra("web", activity.comments.get(position).getUserInfo().getWebsite());
                    activity.startActivity(intent);
                }
            }
        });
        // The raw timestamp is turned into relative age text by AppUtils.getTimeAgo before
        // display.
        viewHolder.dayView.setText(AppUtils.getTimeAgo(activity.comments.get(position).getTimestamp()));
        viewHolder.commentView.setText(String.valueOf(activity.comments.get(position).getComment()));


        // The avatar asks for the thumbnail variant by prefixing THUMBNAIL_ to the stored picture
        // name before the CDN URL is built; a picture named p.jpg is requested as THUMBNAIL_p.jpg.
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + activity.comments.get(position).getUserInfo().getPicture()), viewHolder.avatarView, activity.imageOptions);
        // This listener uses the same self check and the same extras as the name listener, so a
        // change to one should be mirrored in the other.
        viewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.comments.get(position).getUserInfo().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                    Intent intent = new Intent();
                    intent.setClass(activity.self, HomeUserActivity.class);
                    intent.putExtra("title", activity.comments.get(position).getUserInfo().getName());
                    intent.putExtra("picture", activity.comments.get(position).getUserInfo().getPicture());
                    intent.putExtra("isfollowing", activity.comments.get(position).getUserInfo().getIsFollowing());
                    intent.putExtra("post", activity.comments.get(position).getUserInfo().getPostCount());
                    intent.putExtra("follow", activity.comments.get(position).getUserInfo().getFollowerCount());
                    intent.putExtra("following", activity.comments.get(position).getUserInfo().getFollowingCount());
                    intent.putExtra("open", activity.comments.get(position).getUserInfo().getOpenID());
                    intent.putExtra("bio", activity.comments.get(position).getUserInfo().getBio());
                    intent.putExtra("targetUserID", activity.comments.get(position).getUserID());
                    intent.putExtra("web", activity.comments.get(position).getUserInfo().getWebsite());
                    activity.startActivity(intent);
                }
            }
        });
        // The badge shows only when the value is exactly 1; any other value hides it. The else
        // branch matters because a recycled row may still carry the previous row's visibility.
        if (activity.comments.get(position).getUserInfo().getIsVerified() == 1) {
            viewHolder.verifiedView.setVisibility(View.VISIBLE);
        } else viewHolder.verifiedView.setVisibility(View.GONE);

        return convertView;
    }
}

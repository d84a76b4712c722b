/*
 * Shows a user's posts from HomeUserActivity.gridFeeds as grid cells. Each cell is a square
 * thumbnail sized to the activity's columnWidth, with a marker shown for any post whose type is
 * not image. Tapping a thumbnail opens PhotoActivity with the post and author fields as extras.
 * Binding any of the last five positions asks the activity to load more posts, so scrolling near
 * the end pages in more data.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

class HomeUserGridAdapter extends  BaseAdapter {
    final HomeUserActivity activity;

    @Override
    public int getCount() {
        return activity.gridFeeds.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    HomeUserGridAdapter (HomeUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is created each call, but it is only kept for a newly inflated cell;
        // recycled cells use the holder from their tag.
        HomeUserImageHolder imageHolder = new HomeUserImageHolder(activity);
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.grid_row, null);
            imageHolder.leftImage = (ImageView) convertView.findViewById(R.id.image);
            // rightImage is bound to the video view id and serves as the marker for posts that are
            // not images.
            imageHolder.rightImage = (ImageView) convertView.findViewById(R.id.video);

            convertView.setTag(imageHolder);
        } else {
            imageHolder = (HomeUserImageHolder) convertView.getTag();
        }
        // Width and height are both set to columnWidth to keep cells square; they are set on every
        // bind so a recycled cell picks up the current column width.
        imageHolder.leftImage.getLayoutParams().width = activity.columnWidth;
        imageHolder.leftImage.getLayoutParams().height = activity.columnWidth;

        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + activity.gridFeeds.get(position).getPicture()), imageHolder.leftImage, activity.smallImageOptions);
        imageHolder.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity.self, PhotoActivity.class);
                intent.putExtra("photo", activity.gridFeeds.get(position).getPicture());
                intent.putExtra("open", activity.gridFeeds.get(position).getUserInfo().getOpenID());
                intent.putExtra("picture", activity.gridFeeds.get(position).getUserInfo().getPicture());
                // The day extra carries already formatted relative text, not the raw timestamp.
                intent.putExtra("day", AppUtils.getTimeAgo(activity.gridFeeds.get(position).getTimestamp()));
                intent.putExtra("view", activity.gridFeeds.get(position).getViewCount());
                intent.putExtra("money", activity.gridFeeds.get(position).getTotalRevenue());
                intent.putExtra("dio", activity.gridFeeds.get(position).getCaption());
                intent.putExtra("likecount", activity.gridFeeds.get(position).getLikeCount());
                intent.putExtra("commentcount", activity.gridFeeds.get(position).getCommentCount());
                intent.putExtra("likeed", activity.gridFeeds.get(position).getLiked());
                intent.putExtra("postid", activity.gridFeeds.get(position).getPostID());
                intent.putExtra("userid", activity.gridFeeds.get(position).getUserID());
                intent.putExtra("name", activity.gridFeeds.get(position).getUserInfo().getName());
                intent.putExtra("isFollowing", activity.gridFeeds.get(position).getUserInfo().getIsFollowing());
                intent.putExtra("postCount", activity.gridFeeds.get(position).getUserInfo().getPostCount());
                intent.putExtra("followerCount", activity.gridFeeds.get(position).getUserInfo().getFollowerCount());
                intent.putExtra("followingCount", activity.gridFeeds.get(position).getUserInfo().getFollowingCount());
                // This grid always passes false for goto.
                intent.putExtra("goto", false);
                intent.putExtra("type", activity.gridFeeds.get(position).getType());
                intent.putExtra("video", activity.gridFeeds.get(position).getVideo());
                activity.startActivity(intent);
            }
        });
        // compareTo returns 0 only for the exact string image; any other type, such as video,
        // shows the marker.
        if (activity.gridFeeds.get(position).getType().compareTo("image") == 0) {
            imageHolder.rightImage.setVisibility(View.GONE);
        } else imageHolder.rightImage.setVisibility(View.VISIBLE);

        // Load the next page when one of the last five items is shown
        if (position >= getCount() - 5) {
            // With 20 items, positions 15 through 19 qualify (20 - 5 = 15), so loadMoreGridFeeds
            // can be called several times as those cells bind.
            activity.loadMoreGridFeeds(false);
        }
        return convertView;
    }

}

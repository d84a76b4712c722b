/*
 * Binds the tag-post grid directly to the activity's feedList, keeping no data of its own: each
 * cell gets a square CDN thumbnail, a video badge for any post whose type is not "image", and a
 * tap handler that opens PhotoActivity with the post's fields as extras. Binding any of the last
 * five positions asks the activity to load more, so paging is driven by scrolling.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.model.FeedModel;

class TagPostGridAdapter extends BaseAdapter {

    final TagPostActivity activity;
    
    TagPostGridAdapter(TagPostActivity a) {
        
        activity = a;
        
    }
    
    @Override
    public int getCount() {
        
        // The count follows feedList live, so it changes as soon as the activity's list does.
        return activity.feedList.size();
        
    }
    
    @Override
    public Object getItem(int position) {
        
        // Posts are read from feedList by position instead; getItem and getItemId carry nothing.
        return null;
        
    }
    
    @Override
    public long getItemId(int position) {
        
        return 0;
        
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        
        // This fresh holder is kept only for a newly inflated view; a recycled view swaps it for
        // the holder stored in its tag.
        GridCellHolder holder = new GridCellHolder(activity);
        
        View view = convertView;
        
        if (view == null) {
            
            view = activity.inflater.inflate(R.layout.grid_row, null);
            
            holder.thumbnail = (ImageView) view.findViewById(R.id.image);
            
            holder.videoIcon = (ImageView) view.findViewById(R.id.video);

            view.setTag(holder);
            
        } else {
            
            holder = (GridCellHolder) view.getTag();
            
        }
        
        // Width and height both take gridItemWidth, keeping each thumbnail square.
        holder.thumbnail.getLayoutParams().width = activity.gridItemWidth;
        
        holder.thumbnail.getLayoutParams().height = activity.gridItemWidth;
        
        // The URL is getCdnUrl of "THUMBNAIL_" plus the picture name, so picture "abc.jpg" loads
        // base + "THUMBNAIL_abc.jpg".
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + ((FeedModel) activity.feedList.get(position)).getPicture()), holder.thumbnail, activity.smallImageOptions);
        
        // A new listener is set on every bind and captures this position, so a recycled cell opens
        // the post it now shows.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                Intent i = new Intent();
                
                i.setClass(activity.self, PhotoActivity.class);
                
                i.putExtra("photo", ((FeedModel) activity.feedList.get(position)).getPicture());
                
                i.putExtra("open", ((FeedModel) activity.feedList.get(position)).getUserInfo().getOpenID());
                
                i.putExtra("picture", ((FeedModel) activity.feedList.get(position)).getUserInfo().getPicture());
                
                // This extra is already relative text from getTimeAgo, not the raw timestamp.
                i.putExtra("day", AppUtils.getTimeAgo(((FeedModel) activity.feedList.get(position)).getTimestamp()));
                
                i.putExtra("view", ((FeedModel) activity.feedList.get(position)).getViewCount());
                
                i.putExtra("money", ((FeedModel) activity.feedList.get(position)).getTotalRevenue());
                
                i.putExtra("dio", ((FeedModel) activity.feedList.get(position)).getCaption());

                i.putExtra("likecount", ((FeedModel) activity.feedList.get(position)).getLikeCount());
                
                i.putExtra("commentcount", ((FeedModel) activity.feedList.get(position)).getCommentCount());
                
                i.putExtra("likeed", ((FeedModel) activity.feedList.get(position)).getLiked());
                
                i.putExtra("postid", ((FeedModel) activity.feedList.get(position)).getPostID());
                
                i.putExtra("userid", ((FeedModel) activity.feedList.get(position)).getUserID());
                
                i.putExtra("name", ((FeedModel) activity.feedList.get(position)).getUserInfo().getName());
                
                i.putExtra("isFollowing", ((FeedModel) activity.feedList.get(position)).getUserInfo().getIsFollowing());

                i.putExtra("postCount", ((FeedModel) activity.feedList.get(position)).getUserInfo().getPostCount());
                
                i.putExtra("followerCount", ((FeedModel) activity.feedList.get(position)).getUserInfo().getFollowerCount());
                
                i.putExtra("followingCount", ((FeedModel) activity.feedList.get(position)).getUserInfo().getFollowingCount());
                
                i.putExtra("goto", true);
                
                activity.startActivity(i);
                
            }
            
        });
        
        // Only an exact "image" hides the badge; any other type, including different case, shows
        // it.
        if (((FeedModel) activity.feedList.get(position)).getType().compareTo("image") == 0) {
            
            holder.videoIcon.setVisibility(View.GONE);
            
        } else {

            holder.videoIcon.setVisibility(View.VISIBLE);
            
        }
        
        // 接近列表底部時載入更多
        if (position >= getCount() - 5) {
            
            activity.loadMore(false);
            
        }
        
        return view;
    }
    
}

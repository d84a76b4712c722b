/*
 * Fills the profile fragment's grid with square post thumbnails taken from fragment.feedList,
 * reusing the GridViewHolder kept in a recycled cell's tag. Each bind sizes the image to
 * fragment.gridColumnWidth, loads the thumbnail and shows a video marker for non-image posts. A
 * tap opens PhotoActivity with the post's and author's fields as extras. Binding any of the last
 * five cells asks the fragment for the next page.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

class GridAdapter extends BaseAdapter{
    
    final ProfileFragment fragment;
    GridAdapter(ProfileFragment f){fragment=f;}

    @Override
    public int getCount() {
        return fragment.feedList.size();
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
        View view=convertView;
        // A fresh holder is built on every call but is dropped when the recycled view already
        // carries one.
        GridViewHolder holder = new GridViewHolder(fragment);
        if (view == null) {
            view = fragment.layoutInflater.inflate(R.layout.grid_row, null);
            holder.image = (ImageView)view.findViewById(R.id.image);
            holder.videoIcon = (ImageView)view.findViewById(R.id.video);
            view.setTag(holder);
        } else {
            holder = (GridViewHolder)view.getTag();
        }
        
        // Width and height are both set to the column width on every bind, which keeps each cell
        // square even when a recycled view came from another layout pass.
        holder.image.getLayoutParams().width=fragment.gridColumnWidth;
        holder.image.getLayoutParams().height=fragment.gridColumnWidth;
        
        // Uses the same "THUMBNAIL_" prefix and CDN mapping as the follow list, so the grid loads
        // the small image rather than the full picture.
        String url = AppUtils.getCdnUrl("THUMBNAIL_" + fragment.feedList.get(position).getPicture());
        ImageLoader.getInstance().displayImage(url, holder.image, fragment.smallImageOptions);
        
        // The listener is set on every bind, so it captures this cell's current position and reads
        // the post at tap time.
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), PhotoActivity.class);
                intent.putExtra("photo", fragment.feedList.get(position).getPicture());
                intent.putExtra("open",  fragment.feedList.get(position).getUserInfo().getOpenID());
                intent.putExtra("picture",  fragment.feedList.get(position).getUserInfo().getPicture());
                intent.putExtra("day", AppUtils.getTimeAgo(fragment.feedList.get(position).getTimestamp()));
                intent.putExtra("view", fragment.feedList.get(position).getViewCount());
                intent.putExtra("money", fragment.feedList.get(position).getTotalRevenue());
                intent.putExtra("dio", fragment.feedList.get(position).getCaption());
                intent.putExtra("likecount", fragment.feedList.get(position).getLikeCount());
                intent.putExtra("commentcount", fragment.feedList.get(position).getCommentCount());
                intent.putExtra("likeed", fragment.feedList.get(position).getLiked());
                intent.putExtra("postid", fragment.feedList.get(position).getPostID());
                intent.putExtra("userid", fragment.feedList.get(position).getUserID());
                intent.putExtra("name", fragment.feedList.get(position).getUserInfo().getName());
                intent.putExtra("isFollowing", fragment.feedList.get(position).getUserInfo().getIsFollowing());
                intent.putExtra("postCount", fragment.feedList.get(position).getUserInfo().getPostCount());
                intent.putExtra("followerCount", fragment.feedList.get(position).getUserInfo().getFollowerCount());
                intent.putExtra("followingCount", fragment.feedList.get(position).getUserInfo().getFollowingCount());
                intent.putExtra("goto", false);
                intent.putExtra("type", fragment.feedList.get(position).getType());
                intent.putExtra("video", fragment.feedList.get(position).getVideo());
                
                
                fragment.startActivity(intent);
            }
        });
        
        
        // Only a type exactly equal to "image" hides the marker; any other value, such as "video",
        // shows it.
        if (fragment.feedList.get(position).getType().compareTo("image") == 0){
            holder.videoIcon.setVisibility(View.GONE);
        }else{
            holder.videoIcon.setVisibility(View.VISIBLE);
        }
        
        // Load the next page when nearing the end of the list
        if (position>=getCount()-5){
            // With fewer than five posts every cell triggers this, and each bind of those cells
            // calls it again.
            fragment.loadMoreFeeds(false);
        }
        return view;
    }

}

/*
 * Fills a list with the hashtags in the activity's tagResults. Each row shows "#" plus the tag and
 * its post count, with the image area hidden. A click on the row passes the row position to
 * TagListAdapterTagClickListener, and row views are reused through a VideoTagHolder stored as
 * their tag.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberel.story17.model.TagModel;

class TagListAdapter extends BaseAdapter
{
    int triggerStart= 0;
    final CameraVideoPostActivity activity;
    
    public TagListAdapter(CameraVideoPostActivity cameraVideoPostActivity,int i)
    {
        super();
        activity = cameraVideoPostActivity;
        triggerStart = i;
    }

    public int getCount()
    {
        // The row count is read live from tagResults, so the list shows changes only after the
        // adapter is notified.
        return activity.tagResults.size();
    }

    public long getItemId(int i)
    {
        // Rows are addressed by position into tagResults, not through getItem or getItemId.
        return 0L;
    }

    public Object getItem(int i)
    {
        return null;
    }

    public View getView(final int position, View view1, ViewGroup viewgroup)
    {
        VideoTagHolder holder = new VideoTagHolder(activity);

        if(view1==null)
        {
            view1 = activity.inflater.inflate(R.layout.tag_user_row, null);
            holder.userLayout = (LinearLayout)view1.findViewById(R.id.user_layout);
            holder.imageLayout = (RelativeLayout)view1.findViewById(R.id.img_layout);
            holder.nameText = (TextView)view1.findViewById(R.id.name);
            holder.countText = (TextView)view1.findViewById(R.id.count);
            view1.setTag(holder);
        } else
        {
            // When a row view is recycled, its stored holder replaces the fresh one. The cast
            // assumes every recycled view came from this adapter.
            holder = (VideoTagHolder)view1.getTag();
        }
        // Every field is reset on each call because a recycled row still shows the previous row's
        // state. For example, a tag "food" with 12 posts shows "#food" and "12".
        holder.imageLayout.setVisibility(View.GONE);
        holder.nameText.setText((new StringBuilder()).append("#").append(((TagModel)activity.tagResults.get(position)).getHashTag()).toString());
        holder.userLayout.setOnClickListener(new TagListAdapterTagClickListener(this, position));
        holder.countText.setVisibility(View.VISIBLE);
        holder.countText.setText(String.valueOf(((TagModel)activity.tagResults.get(position)).getPostCount()));
        return view1;
    }

}

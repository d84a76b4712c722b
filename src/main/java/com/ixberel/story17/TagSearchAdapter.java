/*
 * Fills a list with the hashtags in the activity's tagModels. Each row shows "#" plus the tag and
 * its post count, and a click passes the position to TagSearchAdapterTagClickListener. Views are
 * cached in a TagHolder set as the row tag.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberel.story17.model.TagModel;

class TagSearchAdapter extends BaseAdapter
{ 
    int triggerStart;
    final CameraPostActivity activity;
    
    public TagSearchAdapter(CameraPostActivity cameraPostActivity,int i)
    {
        super();
        activity = cameraPostActivity;
        triggerStart = 0;
        // The second assignment wins, so triggerStart ends up as the constructor argument.
        triggerStart = i;
    }

    public int getCount()
    {
        // The count follows the tagModels list, and positions passed to getView index into the
        // same list.
        return activity.tagModels.size();
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public Object getItem(int i)
    {
        return null;
    }

    public View getView(final int position, View view, ViewGroup viewgroup)
    {
        TagHolder holder = new TagHolder(activity);
        if(view==null)
        {
            view = activity.inflater.inflate(R.layout.tag_user_row, null);
            holder.userLayout = (LinearLayout)view.findViewById(R.id.user_layout);
            holder.imageLayout = (RelativeLayout)view.findViewById(R.id.img_layout);
            holder.nameText = (TextView)view.findViewById(R.id.name);
            holder.countText = (TextView)view.findViewById(R.id.count);
            view.setTag(holder);
        } else
        {
            // A recycled row brings its own holder, so the lookups above run only once per
            // inflated row.
            holder = (TagHolder)view.getTag();
        }
        // The image area is hidden and the count is shown on every bind, so a reused row never
        // keeps the settings from an earlier row.
        holder.imageLayout.setVisibility(View.GONE);
        holder.nameText.setText((new StringBuilder()).append("#").append(((TagModel)activity.tagModels.get(position)).getHashTag()).toString());
        holder.userLayout.setOnClickListener(new TagSearchAdapterTagClickListener(this, position));
        holder.countText.setVisibility(View.VISIBLE);
        holder.countText.setText(String.valueOf(((TagModel)activity.tagModels.get(position)).getPostCount()));
        return view;
    }

}

/*
 * Shows one avatar for each user in the LiveBroadcastActivity's userList, reading that list
 * directly on every call instead of copying it. getView recycles rows through a LivePeopleHolder
 * tag. It falls back to the placehold_c drawable when the position is out of range, the picture
 * name is empty, or any step throws.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

class LivePeopleAdapter extends BaseAdapter {
    final LiveBroadcastActivity activity;

    LivePeopleAdapter(LiveBroadcastActivity activity){
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count comes straight from the activity's list, so it follows that list's current
        // size.
        return activity.userList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LivePeopleHolder holder = new LivePeopleHolder(activity);
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.live_people, null);
            holder.pictureImage = (ImageView) convertView.findViewById(R.id.pic);
            convertView.setTag(holder);
        } else {
            holder = (LivePeopleHolder) convertView.getTag();
        }

        try {
            // The bound is checked again because the list belongs to the activity and may be
            // shorter than the position asked for.
            if(activity.userList.size() > position) {
                // An empty picture name shows the placeholder instead of loading the address built
                // from "THUMBNAIL_" alone.
                if (activity.userList.get(position).getPicture().length() != 0) {
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + activity.userList.get(position).getPicture()), holder.pictureImage, activity.imageOptions);
                } else {
                    holder.pictureImage.setImageResource(R.drawable.placehold_c);
                }
            }else{
                holder.pictureImage.setImageResource(R.drawable.placehold_c);
            }
        }catch(Exception e){
            // A failure, such as a null picture, still resets a recycled row to the placeholder
            // instead of leaving the previous user's avatar.
            holder.pictureImage.setImageResource(R.drawable.placehold_c);
        }

        return convertView;
    }
}

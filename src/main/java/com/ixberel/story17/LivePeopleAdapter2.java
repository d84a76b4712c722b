/*
 * Shows one thumbnail per viewer in LiveStreamActivity's viewer list, reading that list on each
 * call and reusing cached image views through PeopleViewHolder. Pictures load asynchronously
 * through Universal Image Loader with the activity's shared display options.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.model.UserModel;

class LivePeopleAdapter2 extends BaseAdapter{
    final LiveStreamActivity activity;

    LivePeopleAdapter2(LiveStreamActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return this.activity.viewerList.size();
    }

    public Object getItem(int paramInt) {
        return null;
    }

    public long getItemId(int paramInt) {
        return 0L;
    }

    public View getView(final int paramInt, View paramView, ViewGroup paramViewGroup) {
        PeopleViewHolder peopleViewHolder = new PeopleViewHolder(this.activity);
        if(paramView == null) {
            paramView = this.activity.layoutInflater.inflate(R.layout.live_people, null);
            peopleViewHolder.pictureView = ((ImageView)paramView.findViewById(R.id.pic));
            paramView.setTag(peopleViewHolder);
        } else {
            peopleViewHolder = (PeopleViewHolder)paramView.getTag();
        }
        // An empty picture name, a position past the list end, or any error such as a null picture
        // name all end with the placeholder image.
        try {
            if(this.activity.viewerList.size() > paramInt) {
                if(((UserModel) this.activity.viewerList.get(paramInt)).getPicture().length() != 0) {
                    // The stored name gets a THUMBNAIL_ prefix before AppUtils.getCdnUrl turns it
                    // into a full address; for example "a.jpg" becomes "THUMBNAIL_a.jpg".
                    String picUrl = "THUMBNAIL_" + ((UserModel) this.activity.viewerList.get(paramInt)).getPicture();
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(picUrl), peopleViewHolder.pictureView, this.activity.commentImageOptions);
                } else {
                    peopleViewHolder.pictureView.setImageResource(R.drawable.placehold_c);
                }
            } else {
                peopleViewHolder.pictureView.setImageResource(R.drawable.placehold_c);
            }
        } catch (Exception e) {
            peopleViewHolder.pictureView.setImageResource(R.drawable.placehold_c);
        }

        return paramView;
    }
}

/*
 * Binds each pending live stream to a review_row: the streamer's open ID, caption, profile
 * thumbnail, cover photo and ban, freeze and block buttons. Row views are inflated once and then
 * recycled. Each bind reloads the images and puts a fresh ReviewActionListener, built for the
 * stream's user ID, on the three buttons.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.model.LiveModel;

/**
 * The live streams awaiting review (activity.liveModels): streamer, cover, caption and the admin
 * buttons (a stream has no post to hide).
 */
class LiveStreamAdapter extends BaseAdapter {

    final ReviewLiveStreamsActivity activity;

    LiveStreamAdapter(ReviewLiveStreamsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.liveModels.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.liveModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item ID is simply the row position, so IDs are not stable when liveModels changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.review_row, parent, false);
            // The hide button is set to GONE only at inflation. This is enough because recycled
            // rows were all inflated here.
            convertView.findViewById(R.id.hide).setVisibility(View.GONE);
        }
        LiveModel live = activity.liveModels.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(live.getUserInfo().getOpenID());
        ((TextView) convertView.findViewById(R.id.dio)).setText(live.getCaption());
        // The profile image URL is built by prefixing "THUMBNAIL_" to the picture name and passing
        // the result through AppUtils.getCdnUrl.
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + live.getUserInfo().getPicture()),
                (ImageView) convertView.findViewById(R.id.self), activity.displayOptions);
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(live.getCoverPhoto()), (ImageView) convertView.findViewById(R.id.photo),
                activity.displayOptions);
        // The listener is rebuilt on every bind, so a recycled row's buttons act on the current
        // stream's user, not on an earlier one.
        ReviewActionListener listener = new ReviewActionListener(activity, null, live.getUserID());
        for (int id : new int[]{R.id.ban, R.id.freeze, R.id.block}) {
            convertView.findViewById(id).setOnClickListener(listener);
        }
        return convertView;
    }
}

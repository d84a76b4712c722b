/*
 * Drives ReviewPicturesActivity's list with one review_row per entry of activity.feedModels. Count
 * and rows are read from that list on each call, so the rows follow whatever the activity
 * currently holds. getView reuses a recycled row when one is given and fills in the open ID, the
 * caption, the poster's thumbnail and the post picture. It then binds the four moderation buttons
 * to a new ReviewActionListener for that post.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.model.FeedModel;

/**
 * The posts awaiting review (activity.feedModels): user, picture, caption and the admin buttons.
 */
class PictureFeedAdapter extends BaseAdapter {

    final ReviewPicturesActivity activity;

    PictureFeedAdapter(ReviewPicturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The size comes from the activity's list on each call and is never cached here.
        return activity.feedModels.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.feedModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with a post when entries shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is recycled; a reused row keeps its old text and
            // images until the lines below overwrite them.
            convertView = activity.inflater.inflate(R.layout.review_row, parent, false);
        }
        FeedModel feed = activity.feedModels.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(feed.getUserInfo().getOpenID());
        ((TextView) convertView.findViewById(R.id.dio)).setText(feed.getCaption());
        // The avatar URL puts THUMBNAIL_ before the user's picture name; for example, a.jpg
        // becomes THUMBNAIL_a.jpg before it goes to getCdnUrl.
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + feed.getUserInfo().getPicture()),
                (ImageView) convertView.findViewById(R.id.self), activity.squareOptions);
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(feed.getPicture()), (ImageView) convertView.findViewById(R.id.photo),
                activity.landscapeOptions);
        // A new listener on each bind replaces the one left on a recycled row, so the buttons act
        // on this position's post and user IDs rather than an earlier row's.
        ReviewActionListener listener = new ReviewActionListener(activity, feed.getPostID(), feed.getUserID());
        for (int id : new int[]{R.id.hide, R.id.ban, R.id.freeze, R.id.block}) {
            convertView.findViewById(id).setOnClickListener(listener);
        }
        return convertView;
    }
}

/*
 * Binds a ranked list of UserModel entries to list rows, using list position as the rank. getView
 * reuses row views through a LeaderboardRowHolder kept in the view tag, fills in each row's
 * fields, and attaches new click listeners that capture the current position. Those listeners read
 * and change userList and the row's follow icon through this adapter, so userList must keep its
 * order while rows are shown.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

class LeaderboardAdapter extends BaseAdapter {
    /**
     * Holds the adapter's own list; the follow listeners change these UserModel objects in place.
     */
    ArrayList<UserModel> userList = new ArrayList<UserModel>();
    final LeaderboardActivity activity;

    public LeaderboardAdapter(LeaderboardActivity activity, ArrayList list) {
        this.activity = activity;
        // addAll copies only the element references, and a null list throws NullPointerException
        // here.
        userList.addAll(list);
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data; getView and the listeners read userList by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is built on every call, but for a recycled convertView it is replaced by
        // the one stored in the tag.
        LeaderboardRowHolder holder = new LeaderboardRowHolder(activity);
        if (convertView == null) {
            // Inflating with a null parent means the row root's layout parameters are not resolved
            // against the list.
            convertView = activity.inflater.inflate(R.layout.leaderboard_list_row, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.crownImage = (ImageView) convertView.findViewById(R.id.king);
            holder.rankText = (TextView) convertView.findViewById(R.id.num);
            holder.pictureImage = (ImageView) convertView.findViewById(R.id.pic);
            holder.openIdText = (TextView) convertView.findViewById(R.id.open);
            holder.loveImage = (ImageView) convertView.findViewById(R.id.love);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.likeText = (TextView) convertView.findViewById(R.id.like);
            holder.followImage = (ImageView) convertView.findViewById(R.id.follow);
            holder.verifiedImage  = (ImageView) convertView.findViewById(R.id.verifie);

            // Storing the holder as the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (LeaderboardRowHolder) convertView.getTag();
        }

        // Listeners are replaced on every bind because a recycled row may now show another
        // position.
        holder.layout.setOnClickListener(new ProfileOpenListener(this, position));

        // For example, a picture value of "a.jpg" loads the CDN address that AppUtils.getCdnUrl
        // builds for "THUMBNAIL_a.jpg".
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + userList.get(position).getPicture()), holder.pictureImage, activity.imageOptions);

        holder.pictureImage.setOnClickListener(new PictureClickListener(this, position));

        holder.openIdText.setText(userList.get(position).getOpenID());
        holder.openIdText.setOnClickListener(new OpenIdClickListener(this, position));

        // The top three ranks show a crown image instead of the number
        if (position == 0) {
            holder.crownImage.setImageResource(R.drawable.no1);
            holder.crownImage.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            holder.crownImage.setImageResource(R.drawable.no2);
            holder.crownImage.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            holder.crownImage.setImageResource(R.drawable.no3);
            holder.crownImage.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set in every branch, so a recycled top-three row loses its crown here.
            holder.crownImage.setVisibility(View.INVISIBLE);
            // Ranks count from one, so position 3 shows "4".
            holder.rankText.setText(String.valueOf(position + 1));
            holder.rankText.setVisibility(View.VISIBLE);
        }

        holder.nameText.setText(userList.get(position).getName());
        holder.likeText.setText(String.valueOf(userList.get(position).getLikeCount()));

        // Math.random() is below 1, so the index runs from 0 to length minus 1; the same row may
        // show a different heart after it scrolls back into view.
        holder.loveImage.setImageResource(activity.heartDrawables[(int) (Math.random() * activity.heartDrawables.length)]);

        // The signed-in user's own row hides the follow icon; if USER_ID is unset, the
        // empty-string default matches only an empty user ID.
        if (userList.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
            holder.followImage.setVisibility(View.INVISIBLE);
        } else {
            holder.followImage.setVisibility(View.VISIBLE);
        }

        // Following takes precedence over a pending request; FollowClickListener changes these
        // fields and the icon in place without a rebind.
        if (userList.get(position).getIsFollowing() == 1) {
            holder.followImage.setImageResource(R.drawable.follow_down);
        } else if (userList.get(position).getFollowRequestTime() != 0) {
            holder.followImage.setImageResource(R.drawable.follow_wait);
        } else {
            holder.followImage.setImageResource(R.drawable.follow);
        }

        ImageView followButton = holder.followImage;
        // The icon is passed in so that the listener and its callbacks can update this row
        // directly.
        holder.followImage.setOnClickListener(new FollowClickListener(this, position, followButton));

        // GONE, unlike INVISIBLE, also frees the badge's space for unverified users.
        if (userList.get(position).getIsVerified() == 1) {
            holder.verifiedImage.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedImage.setVisibility(View.GONE);
        }

        return convertView;
    }

}

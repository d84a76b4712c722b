/*
 * Fills the live-stream list of NowLiveStreamActivity from its liveList, one home_list_row per
 * entry. getView inflates a row once, caches its views in a LiveRowHolder stored as the row's tag,
 * and rebinds those views for the requested position on every call, so recycled rows are reused.
 * Every row is drawn as a live entry: the viewer count and live badge are shown, the money text
 * and like/comment bar are hidden, and a square photo is shown in place of video. Tapping the
 * avatar or name opens HomeUserActivity and tapping the photo opens LiveStreamActivity. Caption
 * links open a browser, a mentioned user's profile or a tag page.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.View.TouchImage;
import com.ixberel.story17.listener.LinkListener;
import com.ixberel.story17.model.UserModel;
import com.warnyul.android.widget.FastVideoView;

class LiveListAdapter extends BaseAdapter {

    /**
     * The activity's liveList, layoutInflater, image options, userId and self are read at bind and
     * click time rather than copied, so each row reflects whatever the list holds at that moment.
     */
    final NowLiveStreamActivity activity;

    LiveListAdapter(NowLiveStreamActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The row count comes straight from liveList, so changes to the list appear only once the
        // ListView asks the adapter again.
        return activity.liveList.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Rows read their data from liveList by position, so no item object or stable id is
        // supplied here or in getItemId.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        // A fresh holder is built on every call but kept only when a new row is inflated; a
        // recycled row swaps it for the holder saved in its tag.
        LiveRowHolder holder = new LiveRowHolder(activity);

        if (convertView == null)
        {
            convertView = activity.layoutInflater.inflate(R.layout.home_list_row, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.self);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.dateText = (TextView) convertView.findViewById(R.id.day);
            holder.viewCountText = (TextView) convertView.findViewById(R.id.view_text);
            holder.moneyText = (TextView) convertView.findViewById(R.id.money_text);
            holder.photo = (TouchImage) convertView.findViewById(R.id.photo);
            holder.video = (FastVideoView) convertView.findViewById(R.id.video);
            holder.videoControl = (ImageView) convertView.findViewById(R.id.vcon);
            holder.liveBadge = (ImageView) convertView.findViewById(R.id.live);
            holder.caption = (FeedTagTextView) convertView.findViewById(R.id.dio);
            holder.likeText = (TextView) convertView.findViewById(R.id.like_text);
            holder.commentText = (TextView) convertView.findViewById(R.id.comment_text);
            holder.likeButton = (ImageView) convertView.findViewById(R.id.btn_like);
            holder.commentButton = (ImageView) convertView.findViewById(R.id.btn_comment);
            holder.moreButton = (ImageView) convertView.findViewById(R.id.btn_more);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.down_layout);
            holder.verifiedBadge = (ImageView) convertView.findViewById(R.id.verifie);

            // With the holder saved as the tag, later binds of this row skip all the findViewById
            // lookups above.
            convertView.setTag(holder);

        }
        else {
            holder = (LiveRowHolder)convertView.getTag();
        }

        // The name line shows the streamer's open id, not the display name.
        holder.name.setText(activity.liveList.get(position).getUserInfo().getOpenID());

        try
        {
            // If formatting the begin time throws for any reason, the date is left blank rather
            // than failing the whole row.
            holder.dateText.setText(AppUtils.getTimeAgo(activity.liveList.get(position).getBeginTime()));
        }
        catch (Exception e)
        {
            holder.dateText.setText("");
        }


        // For example, 42 viewers gives "42 " followed by the live_viewing string.
        holder.viewCountText.setText(activity.liveList.get(position).getLiveViewerCount() + " " + activity.getString(R.string.live_viewing));
        holder.viewCountText.setVisibility(View.VISIBLE);

        holder.moneyText.setVisibility(View.GONE);

        // An empty caption hides the caption view. getCaption must not return null here, because
        // length() is called on it.
        if (activity.liveList.get(position).getCaption().length() != 0)
        {
            holder.caption.setVisibility(View.VISIBLE);
            holder.caption.setText(activity.liveList.get(position).getCaption());
        }
        else
        {
            holder.caption.setVisibility(View.GONE);
        }

        // Live rows have no likes or comments, so the bottom bar with those counts and buttons
        // stays hidden.
        holder.bottomLayout.setVisibility(View.GONE);

        holder.liveBadge.setVisibility(View.VISIBLE);

        // The avatar requests the thumbnail form of the picture name. A picture "abc.jpg" becomes
        // "THUMBNAIL_abc.jpg" before getCdnUrl builds the address.
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + activity.liveList.get(position).getUserInfo().getPicture()), holder.avatar, activity.avatarImageOptions);

        // Listeners are attached on every bind, not just at inflation, because each one captures
        // this call's position and a recycled row must point at its new entry.
        holder.avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tapping your own entry does nothing; only another user's row opens the profile
                // screen.
                if ((activity.liveList.get(position).getUserID().compareTo(activity.userId)) != 0) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(activity.self, HomeUserActivity.class);
                    mIntent.putExtra("title", activity.liveList.get(position).getUserInfo().getName());
                    mIntent.putExtra("picture", activity.liveList.get(position).getUserInfo().getPicture());
                    mIntent.putExtra("isfollowing", activity.liveList.get(position).getUserInfo().getIsFollowing());
                    mIntent.putExtra("post", activity.liveList.get(position).getUserInfo().getPostCount());
                    mIntent.putExtra("follow", activity.liveList.get(position).getUserInfo().getFollowerCount());
                    mIntent.putExtra("following", activity.liveList.get(position).getUserInfo().getFollowingCount());
                    mIntent.putExtra("open", activity.liveList.get(position).getUserInfo().getOpenID());
                    mIntent.putExtra("bio", activity.liveList.get(position).getUserInfo().getBio());
                    mIntent.putExtra("targetUserID", activity.liveList.get(position).getUserInfo().getUserID());
                    mIntent.putExtra("web", activity.liveList.get(position).getUserInfo().getWebsite());
                    mIntent.putExtra("live", true);

                    // Alongside the profile fields, the live_ extras carry the stream id, open id,
                    // caption and thumbnail name of this stream.
                    mIntent.putExtra("live_id", activity.liveList.get(position).getLiveStreamID());
                    mIntent.putExtra("live_openid", activity.liveList.get(position).getUserInfo().getOpenID());
                    mIntent.putExtra("live_caption", activity.liveList.get(position).getCaption());
                    mIntent.putExtra("live_picture", "THUMBNAIL_" + activity.liveList.get(position).getUserInfo().getPicture());

                    activity.startActivity(mIntent);
                }

            }});

        // Tapping the name behaves the same as tapping the avatar and sends the same extras.
        holder.name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if ((activity.liveList.get(position).getUserID().compareTo(activity.userId)) != 0) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(activity.self, HomeUserActivity.class);
                    mIntent.putExtra("title", activity.liveList.get(position).getUserInfo().getName());
                    mIntent.putExtra("picture", activity.liveList.get(position).getUserInfo().getPicture());
                    mIntent.putExtra("isfollowing", activity.liveList.get(position).getUserInfo().getIsFollowing());
                    mIntent.putExtra("post", activity.liveList.get(position).getUserInfo().getPostCount());
                    mIntent.putExtra("follow", activity.liveList.get(position).getUserInfo().getFollowerCount());
                    mIntent.putExtra("following", activity.liveList.get(position).getUserInfo().getFollowingCount());
                    mIntent.putExtra("open", activity.liveList.get(position).getUserInfo().getOpenID());
                    mIntent.putExtra("bio", activity.liveList.get(position).getUserInfo().getBio());
                    mIntent.putExtra("targetUserID", activity.liveList.get(position).getUserInfo().getUserID());
                    mIntent.putExtra("web", activity.liveList.get(position).getUserInfo().getWebsite());
                    mIntent.putExtra("live", true);
                    mIntent.putExtra("live_id", activity.liveList.get(position).getLiveStreamID());
                    mIntent.putExtra("live_openid", activity.liveList.get(position).getUserInfo().getOpenID());
                    mIntent.putExtra("live_caption", activity.liveList.get(position).getCaption());
                    mIntent.putExtra("live_picture", "THUMBNAIL_" + activity.liveList.get(position).getUserInfo().getPicture());

                    activity.startActivity(mIntent);

                }

        }});

        // A recycled row may come from a layout state with video visible, so the photo is forced
        // visible and the video and its control are hidden on every bind.
        holder.photo.setVisibility(View.VISIBLE);
        holder.video.setVisibility(View.GONE);
        holder.videoControl.setVisibility(View.GONE);

        // The photo is made square at the full screen width. A 1080-pixel-wide display gives a
        // 1080 by 1080 image.
        holder.photo.getLayoutParams().width = activity.displayMetrics.widthPixels;
        holder.photo.getLayoutParams().height = activity.displayMetrics.widthPixels;

        try
        {
            // one admin account sees the stream's cover photo instead of the streamer's picture
            if (AppUtils.preferences.getInt("IS_ADMIN_V2", 0) == 1 && AppUtils.preferences.getString("OPEN_ID", "").compareTo("sample.admin") == 0)
            {
                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(activity.liveList.get(position).getCoverPhoto()), holder.photo, activity.largeImageOptions);
            }
            else {
                // Both branches load the full-size image with no THUMBNAIL_ prefix, using the
                // large-image options.
                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(activity.liveList.get(position).getUserInfo().getPicture()), holder.photo, activity.largeImageOptions);
            }
        }
        catch (OutOfMemoryError e)
        {
            // If loading fails, including when memory runs out, a garbage collection is requested
            // and the placeholder drawable is shown instead.
            System.gc();

            holder.photo.setImageResource(R.drawable.placehold_s);
        }
        catch (Exception e)
        {
            System.gc();

            holder.photo.setImageResource(R.drawable.placehold_s);
        }

        // Any touch listener left on the recycled photo view is cleared before the click listener
        // is attached.
        holder.photo.setOnTouchListener(null);
        holder.photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The list may have shrunk since this row was bound. For example, a tap on
                // position 5 when only 3 entries remain does nothing.
                if (activity.liveList.size() != 0 && activity.liveList.size() > position) {

                    Intent mIntent2 = new Intent();
                    mIntent2.setClass(activity.self, LiveStreamActivity.class);
                    mIntent2.putExtra("liveStreamID", activity.liveList.get(position).getLiveStreamID());
                    mIntent2.putExtra("name", activity.liveList.get(position).getUserInfo().getOpenID());
                    mIntent2.putExtra("caption", activity.liveList.get(position).getCaption());
                    mIntent2.putExtra("picture", "THUMBNAIL_" + activity.liveList.get(position).getUserInfo().getPicture());
                    // The viewer's own user id and stored open id are passed along with the stream
                    // details.
                    mIntent2.putExtra("user", activity.userId);
                    mIntent2.putExtra("myopen", AppUtils.preferences.getString("OPEN_ID", ""));

                    activity.startActivity(mIntent2);
                }
            }});

        // The verified flag is an int, and only the value 1 shows the badge.
        if (activity.liveList.get(position).getUserInfo().getIsVerified() == 1)
        {
            holder.verifiedBadge.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.verifiedBadge.setVisibility(View.GONE);
        }

        holder.caption.applyLinks(new LinkListener() {

            @Override
            public void onUrl(String urlString) {
                // Any failure to parse or open the URL, for example when no app can handle it,
                // shows a toast instead of crashing.
                try
                {
                    Uri uri = Uri.parse(urlString);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(i);
                }
                catch (Exception e)
                {
                    Toast.makeText(activity.self, activity.getString(R.string.open_uri_error), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onMention(String mention) {
                // The progress bar stays up while the mentioned user is looked up and is hidden on
                // every result. Navigation happens only when the lookup succeeds with a non-null
                // user.
                activity.progressBar.setVisibility(View.VISIBLE);
                LiveApi.getUserInfo(activity.self, mention, new UserFollowListener() {

                    @Override
                    public void onResult(boolean result, String message, UserModel user) {
                        activity.progressBar.setVisibility(View.GONE);

                        if (result == true && user != null)
                        {
                            Intent mIntent = new Intent();
                            mIntent.setClass(activity.self, HomeUserActivity.class);
                            mIntent.putExtra("title", user.getName());
                            mIntent.putExtra("picture", user.getPicture());
                            mIntent.putExtra("isfollowing", user.getIsFollowing());
                            mIntent.putExtra("post", user.getPostCount());
                            mIntent.putExtra("follow", user.getFollowerCount());
                            mIntent.putExtra("following", user.getFollowingCount());
                            mIntent.putExtra("open", user.getOpenID());
                            mIntent.putExtra("bio", user.getBio());
                            mIntent.putExtra("targetUserID", user.getUserID());
                            mIntent.putExtra("web", user.getWebsite());

                            activity.startActivity(mIntent);

                        }
                    }});

            }

            @Override
            public void onHashtag(String hashtag) {
                Intent mIntent = new Intent();
                mIntent.setClass(activity.self, TagPostActivity.class);
                mIntent.putExtra("tag", hashtag);
                activity.startActivity(mIntent);
            }

        });

        // URL spans are replaced only after applyLinks has set up the caption's link handling.
        activity.replaceUrlSpans(holder.caption);

        return convertView;
    }

}

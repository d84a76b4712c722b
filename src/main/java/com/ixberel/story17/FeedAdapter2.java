/*
 * Binds feed posts to the rows of a list in HomeUserActivity, filling each recycled row from a
 * FeedModel and attaching listener objects that hold the adapter and the row position. The adapter
 * shares state with the activity. It reads the inflater, image options and screen width from it.
 * It records which rows hold video views so it can pause them once binding moves two or more rows
 * away. It asks the activity for more posts when a row near the end is bound. Whether the
 * signed-in user owns a post, tested against the USER_ID preference, decides which controls and
 * listeners a row gets.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.View.TouchImage;
import com.ixberel.story17.model.FeedModel;
import com.warnyul.android.widget.FastVideoView;

import java.text.DecimalFormat;
import java.util.ArrayList;

class FeedAdapter2 extends BaseAdapter {
    /**
     * The adapter's own list. The constructor and replaceFeeds copy the caller's elements into it,
     * so later changes to the caller's list do not show here. The FeedModel objects themselves are
     * shared, and the like listeners change their counts in place.
     */
    ArrayList<FeedModel> feeds = new ArrayList<FeedModel>();
    final HomeUserActivity activity;
    /**
     * True selects playingVideosA, wallPageCount and loadMoreGridFeeds; false selects
     * playingVideosB, wallVideoCount and loadMoreLikeFeeds.
     */
    private Boolean isSelfMode;

    public FeedAdapter2(final HomeUserActivity userActivity, final ArrayList feeds, Boolean isSelfMode) {
        super();
        activity = userActivity;
        this.feeds.clear();
        this.feeds.addAll(feeds);
        this.isSelfMode = isSelfMode;
    }

    /**
     * Swaps in a new set of posts without notifying the list view, so a caller must call
     * notifyDataSetChanged for the rows to redraw.
     */
    public void replaceFeeds(final ArrayList<FeedModel> feeds) {
        this.feeds.clear();
        this.feeds.addAll(feeds);
    }

    @Override
    public int getCount() {
        return feeds.size();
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
        // For a recycled row, the holder stored in its tag replaces this fresh one, so only a
        // newly inflated row keeps it.
        HomeUserViewHolder holder = new HomeUserViewHolder(activity);
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.home_list_row, null);
            holder.profilePic = (ImageView) convertView.findViewById(R.id.self);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.postCountText = (TextView) convertView.findViewById(R.id.day);
            holder.followerCountText = (TextView) convertView.findViewById(R.id.view_text);
            holder.followingCountText = (TextView) convertView.findViewById(R.id.money_text);
            holder.coverImage = (TouchImage) convertView.findViewById(R.id.photo);
            holder.videoView = (FastVideoView) convertView.findViewById(R.id.video);
            holder.bannerImage = (ImageView) convertView.findViewById(R.id.vcon);
            holder.badgeImage = (ImageView) convertView.findViewById(R.id.live);
            holder.tagText = (FeedTagTextView) convertView.findViewById(R.id.dio);
            holder.bioText = (TextView) convertView.findViewById(R.id.like_text);
            holder.websiteText = (TextView) convertView.findViewById(R.id.comment_text);
            holder.iconTwo = (ImageView) convertView.findViewById(R.id.btn_like);
            holder.iconThree = (ImageView) convertView.findViewById(R.id.btn_comment);
            holder.iconFour = (ImageView) convertView.findViewById(R.id.btn_more);
            holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.down_layout);
            holder.iconOne = (ImageView) convertView.findViewById(R.id.verifie);
            convertView.setTag(holder);
        } else {
            holder = (HomeUserViewHolder) convertView.getTag();
        }

        // Each view is set in both branches because a recycled row still shows the last post it
        // held. A verified value of 1 shows the icon and any other value hides it.
        if (feeds.get(position).getUserInfo().getIsVerified() == 1) {
            holder.iconOne.setVisibility(View.VISIBLE);
        } else {
            holder.iconOne.setVisibility(View.GONE);
        }
        holder.buttonLayout.setVisibility(View.VISIBLE);
        holder.badgeImage.setVisibility(View.GONE);
        holder.nameText.setText(feeds.get(position).getUserInfo().getOpenID());
        holder.postCountText.setText(AppUtils.getTimeAgo(feeds.get(position).getTimestamp()));

        // Own posts show revenue and view counts. The same ownership test is repeated below for
        // the like-count, like-button and more controls.
        if (feeds.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
            holder.followingCountText.setVisibility(View.VISIBLE);
            final String currencyCode = AppUtils.getCurrencyCode();
            final double currencyRate = AppUtils.getCurrencyRate();
            // Revenue is multiplied by the current currency rate and printed with at most four
            // decimals, with trailing zeros dropped; for example, 120 at rate 0.5 prints "60"
            // followed by a space and the currency code.
            final double price = (double)feeds.get(position).getTotalRevenue() * currencyRate;
            final DecimalFormat df = new DecimalFormat("#.####");
            holder.followingCountText.setText(df.format(price) + " " + currencyCode);
            holder.followerCountText.setText(String.valueOf(feeds.get(position).getViewCount()) + activity.getString(R.string.home_views));
            holder.followerCountText.setVisibility(View.VISIBLE);
        } else {
            holder.followingCountText.setVisibility(View.GONE);
            holder.followerCountText.setVisibility(View.GONE);
        }

        // An empty caption hides the tag text rather than leaving a blank line; the caption must
        // not be null.
        if (feeds.get(position).getCaption().length() != 0) {
            holder.tagText.setVisibility(View.VISIBLE);
            holder.tagText.setText(feeds.get(position).getCaption());
        } else {
            holder.tagText.setVisibility(View.GONE);
        }
        holder.bioText.setText(String.valueOf(feeds.get(position).getLikeCount()) + activity.getString(R.string.home_like));
        holder.websiteText.setText(String.valueOf(feeds.get(position).getCommentCount()) + activity.getString(R.string.home_comment));

        // Passing null clears any listener that a recycled row carried over from another post.
        final String userId = feeds.get(position).getUserID();
        if (userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
            holder.bioText.setOnClickListener(new LikeCountClickListener(this, position));
        } else {
            holder.bioText.setOnClickListener(null);
        }
        holder.websiteText.setOnClickListener(new FeedAdapter2CommentCountClickListener(this, position));

        // Liked 0 shows the selector drawable; any other value shows like_down.
        if (feeds.get(position).getLiked() == 0) {
            holder.iconTwo.setImageResource(R.drawable.btn_like_selector);
        } else {
            holder.iconTwo.setImageResource(R.drawable.like_down);
        }

        final ImageView likeButton = holder.iconTwo;
        final TextView likeCountView = holder.bioText;
        // Own posts get a click that opens the likers list, and other posts get a touch listener
        // that adds likes. Each branch clears the other kind, so a recycled row never holds both.
        if (userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
            holder.iconTwo.setOnClickListener(new LikeButtonClickListener(this, position));
            holder.iconTwo.setOnTouchListener(null);
        } else {
            holder.iconTwo.setOnClickListener(null);
            holder.iconTwo.setOnTouchListener(new LikeButtonTouchListener(this, position, likeCountView, likeButton));
        }
        holder.iconThree.setOnClickListener(new FeedAdapter2CommentButtonClickListener(this, position));
        // userId was captured at bind time, so MoreClickListener tests ownership against the
        // poster of this binding.
        if (userId.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
            holder.iconFour.setVisibility(View.VISIBLE);
            holder.iconFour.setOnClickListener(new MoreClickListener(this, userId, position));
        } else {
            holder.iconFour.setVisibility(View.GONE);
        }

        // Render profile picture for the poster
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + feeds.get(position).getUserInfo().getPicture()), holder.profilePic, activity.smallProfileOptions);
        holder.profilePic.setOnClickListener(new ThumbnailClickListener(this, position));
        holder.nameText.setOnClickListener(new NameClickListener(this, position));

        // Stop the videos once the list has moved away from the last video row
        if (isSelfMode) {
            // The check runs against the last video row bound, before this row records itself.
            // With the last video at row 3, binding row 5 or row 1 pauses every tracked video and
            // empties the list, while binding row 2 or 4 leaves them playing.
            if (activity.wallPageCount >= position + 2 || activity.wallPageCount <= position - 2) {
                for (int i = 0; i < activity.playingVideosA.size(); i++) {
                    if (activity.playingVideosA.get(i) != null && ((FastVideoView) activity.playingVideosA.get(i)).isPlaying()) {
                        ((FastVideoView) activity.playingVideosA.get(i)).pause();
                    }
                }
                // Clearing drops the paused views, so the next pause covers only video rows bound
                // after this point.
                activity.playingVideosA.clear();
            }
        } else {
            if (activity.wallVideoCount >= position + 2 || activity.wallVideoCount <= position - 2) {
                for (int i = 0; i < activity.playingVideosB.size(); i++) {
                    if (activity.playingVideosB.get(i) != null && ((FastVideoView) activity.playingVideosB.get(i)).isPlaying()) {
                        ((FastVideoView) activity.playingVideosB.get(i)).pause();
                    }
                }
                activity.playingVideosB.clear();
            }
        }

        // The click and touch listeners are dropped because a recycled row may still hold them;
        // image rows get a touch listener below.
        holder.coverImage.setOnClickListener(null);
        holder.coverImage.setOnTouchListener(null);
        // Only the exact type "image" takes this branch; every other type is treated as a video.
        if (feeds.get(position).getType().compareTo("image") == 0) {

            holder.coverImage.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);
            holder.bannerImage.setVisibility(View.GONE);

            // Rows are square, with each side equal to the screen width.
            holder.coverImage.getLayoutParams().width = activity.displayMetrics.widthPixels;
            holder.coverImage.getLayoutParams().height = activity.displayMetrics.widthPixels;

            // An error thrown while starting the load, OutOfMemoryError included, puts the large
            // placeholder into the cover instead.
            try {
                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(feeds.get(position).getPicture()), holder.coverImage, activity.largeImageOptions);
            } catch(OutOfMemoryError e) {
                holder.coverImage.setImageResource(R.drawable.placehold_l);
            } catch(Exception e) {
                holder.coverImage.setImageResource(R.drawable.placehold_l);
            }
            holder.coverImage.setOnTouchListener(new ImageTouchLikeListener(this, position, likeCountView, likeButton));
        } else {
            // The row becomes the latest video row for the pause check above, and its view joins
            // the list that the check pauses.
            if (isSelfMode) {
                activity.wallPageCount = position;
                activity.playingVideosA.add(holder.videoView);
            } else {
                activity.wallVideoCount = position;
                activity.playingVideosB.add(holder.videoView);
            }
            // The cover stays visible over the video until FeedAdapter2VideoPreparedListener hides it. It is
            // shown again here because a recycled row may have had it hidden.
            holder.coverImage.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.VISIBLE);
            // bannerImage is shown only on video rows; image rows hide it.
            holder.bannerImage.setVisibility(View.VISIBLE);

            holder.videoView.getLayoutParams().width = activity.displayMetrics.widthPixels;
            holder.videoView.getLayoutParams().height = activity.displayMetrics.widthPixels;
            holder.coverImage.getLayoutParams().width = activity.displayMetrics.widthPixels;
            holder.coverImage.getLayoutParams().height = activity.displayMetrics.widthPixels;

            try {
                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(feeds.get(position).getPicture()), holder.coverImage, activity.largeImageOptions);
            } catch(OutOfMemoryError e) {
                holder.coverImage.setImageResource(R.drawable.placehold_l);
            } catch(Exception e) {
                holder.coverImage.setImageResource(R.drawable.placehold_l);
            }
            final ImageView thumbnail = holder.coverImage;

            holder.videoView.setOnPreparedListener(new FeedAdapter2VideoPreparedListener(this, thumbnail));
            final FastVideoView video = holder.videoView;
            holder.videoView.setOnCompletionListener(new FeedAdapter2VideoCompletionListener(this, video));

            // The path is set and playback starts only while the activity reports isIdle;
            // otherwise the row shows its cover with no video source set.
            if (activity.isIdle) {
                holder.videoView.setVideoPath(AppUtils.getCdnUrl(feeds.get(position).getVideo()));
                holder.videoView.start();
            }
            holder.videoView.setOnTouchListener(new VideoTouchLikeListener(this, position, likeCountView, likeButton));
        }

        // Tag links are applied first, and then the activity rewrites the URL spans on the same
        // text view.
        holder.tagText.applyLinks(new FeedAdapter2TagLinkListener(this));
        activity.replaceUrlSpans(holder.tagText);

        // Rows within five of the end ask for more posts. With 30 posts, binding any of rows 25 to
        // 29 calls it, and with five or fewer posts every row does.
        if (isSelfMode) {
            if (position >= getCount() - 5)
                activity.loadMoreGridFeeds(false);
        } else {
            if (position >= getCount() - 5) {
                activity.loadMoreLikeFeeds(false);
            }
        }

        return convertView;
    }
}

/*
 * Builds each row of the home feed list from homeFragment.feedItems and wires the row's controls
 * to the listener classes in this package. getView picks one of three layouts inside a single row
 * view. Type 1 items become native ad rows, items with a live-stream object become live rows, and
 * the rest become post rows that show an image or a looping video. Rows are recycled, so the
 * branches set visibility and listeners on shared views instead of relying on the inflated
 * defaults. The adapter also shares playback and paging state with the fragment: it pauses and
 * clears fragment.videoViews when the latest video row is out of range, and it calls loadMore when
 * one of the last five rows is bound.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.View.TouchImage;
import com.warnyul.android.widget.FastVideoView;

import java.text.DecimalFormat;

/**
 * Holds only the fragment; rows, image options, screen metrics and shared playback state are all
 * read from it.
 */
class HomeFeedAdapter extends BaseAdapter {
    final HomeFragment homeFragment;

    HomeFeedAdapter(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * The row count follows feedItems live, so the list must be refreshed or given a new adapter
     * whenever that list is replaced or grows.
     */
    @Override
    public int getCount() {
        return homeFragment.feedItems.size();
    }

    /**
     * Always null: every listener here reads homeFragment.feedItems by position instead.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Binds row i in three stages: get a holder, fill the views for an ad, a live stream or a
     * post, then for non-ad rows link the caption and possibly start loading the next page.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A holder is built on every call but filled only when a row is inflated; for a recycled
        // row it is replaced by the holder stored in the view's tag.
        FeedViewHolder viewHolder = new FeedViewHolder(homeFragment);
        if (view == null) {
            view = homeFragment.inflater.inflate(R.layout.home_list_row, null);

            viewHolder.rootLayout = (LinearLayout) view.findViewById(R.id.titleCell);
            viewHolder.avatarView = (ImageView) view.findViewById(R.id.self);
            viewHolder.nameView = (TextView) view.findViewById(R.id.name);
            viewHolder.timeView = (TextView) view.findViewById(R.id.day);
            viewHolder.captionView = (TextView) view.findViewById(R.id.view_text);
            viewHolder.locationView = (TextView) view.findViewById(R.id.money_text);
            viewHolder.photoView = (TouchImage) view.findViewById(R.id.photo);
            viewHolder.videoView = (FastVideoView) view.findViewById(R.id.video);
            viewHolder.likeIcon = (ImageView) view.findViewById(R.id.vcon);
            viewHolder.commentIcon = (ImageView) view.findViewById(R.id.live);
            viewHolder.tagTextView = (FeedTagTextView) view.findViewById(R.id.dio);
            viewHolder.likeCountView = (TextView) view.findViewById(R.id.like_text);
            viewHolder.commentCountView = (TextView) view.findViewById(R.id.comment_text);
            viewHolder.moreIcon = (ImageView) view.findViewById(R.id.btn_like);
            viewHolder.verifiedView = (ImageView) view.findViewById(R.id.btn_comment);
            viewHolder.bookmarkIcon = (ImageView) view.findViewById(R.id.btn_more);
            viewHolder.actionLayout = (LinearLayout) view.findViewById(R.id.down_layout);
            viewHolder.shareIcon = (ImageView) view.findViewById(R.id.verifie);
            viewHolder.followButton = (Button) view.findViewById(R.id.restream_open);
            viewHolder.footerLayout = (LinearLayout) view.findViewById(R.id.view_layout);
            viewHolder.commentLayout = (LinearLayout) view.findViewById(R.id.ad_layout);
            viewHolder.moreButton = (Button) view.findViewById(R.id.ad_btn);
            viewHolder.countText = (TextView) view.findViewById(R.id.social);
            // Storing the holder in the tag lets later calls for this view skip the findViewById
            // lookups.
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (FeedViewHolder) view.getTag();
        }

        // Type 1 marks an ad row. A recycled row may still carry post or live settings, so this
        // branch sets the visibility of each shared view it uses and clears the name, avatar and
        // photo listeners.
        if (homeFragment.feedItems.get(i).getType() == 1) {
            //ad
            viewHolder.footerLayout.setVisibility(View.GONE);
            viewHolder.photoView.setVisibility(View.VISIBLE);
            viewHolder.videoView.setVisibility(View.GONE);
            viewHolder.commentLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(homeFragment.feedItems.get(i).getNativeAd().b().a(), viewHolder.avatarView, homeFragment.profileOptions);
            ImageLoader.getInstance().displayImage(homeFragment.feedItems.get(i).getNativeAd().c().a(), viewHolder.photoView, homeFragment.photoOptions);
            // Removes handlers that a previous post or live row left on the photo, so the ad image
            // reacts to nothing set here.
            viewHolder.photoView.setOnClickListener(null);
            viewHolder.photoView.setOnTouchListener(null);
            // Ad images use a 2:1 box: on a 1080-pixel-wide screen the photo is 1080 by 540
            // pixels.
            viewHolder.photoView.getLayoutParams().width = homeFragment.metrics.widthPixels;
            viewHolder.photoView.getLayoutParams().height = homeFragment.metrics.widthPixels / 2;
            viewHolder.nameView.setText(homeFragment.feedItems.get(i).getNativeAd().d());
            viewHolder.timeView.setText(homeFragment.feedItems.get(i).getNativeAd().e());
            viewHolder.tagTextView.setText(homeFragment.feedItems.get(i).getNativeAd().f());
            viewHolder.tagTextView.setVisibility(View.VISIBLE);
            viewHolder.actionLayout.setVisibility(View.GONE);
            viewHolder.shareIcon.setVisibility(View.GONE);
            viewHolder.nameView.setOnClickListener(null);
            viewHolder.avatarView.setOnClickListener(null);
            viewHolder.moreButton.setText(homeFragment.feedItems.get(i).getNativeAd().g());
            viewHolder.countText.setVisibility(View.VISIBLE);
            viewHolder.countText.setText(homeFragment.feedItems.get(i).getNativeAd().h());
            homeFragment.feedItems.get(i).getNativeAd().a(view);
        }
        else {
            // Only ad rows show countText. What follows is a live row when getLiveStreams() is
            // non-null and a post row otherwise.
            viewHolder.countText.setVisibility(View.GONE);
            //post or liveStream
            if (homeFragment.feedItems.get(i).getLiveStreams() != null)
            {
                viewHolder.footerLayout.setVisibility(View.VISIBLE);
                viewHolder.commentLayout.setVisibility(View.GONE);
                viewHolder.nameView.setText(homeFragment.feedItems.get(i).getLiveStreams().getUserInfo().getOpenID());
                viewHolder.timeView.setText(AppUtils.getTimeAgo(homeFragment.feedItems.get(i).getLiveStreams().getBeginTime()));
                // The text is the viewer count, a space, then the live_viewing string, e.g. 42
                // followed by that string.
                viewHolder.captionView.setText(homeFragment.feedItems.get(i).getLiveStreams().getLiveViewerCount() + " " + homeFragment.getString(R.string.live_viewing));
                viewHolder.captionView.setVisibility(View.VISIBLE);
                viewHolder.locationView.setVisibility(View.GONE);

                // An empty caption hides the tag text, so a recycled row never shows another
                // item's caption.
                if (homeFragment.feedItems.get(i).getLiveStreams().getCaption().length() != 0) {
                    viewHolder.tagTextView.setVisibility(View.VISIBLE);
                    viewHolder.tagTextView.setText(homeFragment.feedItems.get(i).getLiveStreams().getCaption());
                }
                else {
                    viewHolder.tagTextView.setVisibility(View.GONE);
                }

                viewHolder.actionLayout.setVisibility(View.GONE);
                viewHolder.commentIcon.setVisibility(View.VISIBLE);

                // The avatar uses the THUMBNAIL_-prefixed picture name; the large photo below
                // loads the plain name.
                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + homeFragment.feedItems.get(i).getLiveStreams().getUserInfo().getPicture()), viewHolder.avatarView, homeFragment.profileOptions);
                // Title and name taps lead to the host's profile; both listeners do nothing for
                // the user's own stream.
                viewHolder.rootLayout.setOnClickListener(new LiveTitleClickListener(this, i));
                viewHolder.nameView.setOnClickListener(new LiveUserClickListener(this, i));
                viewHolder.photoView.setVisibility(View.VISIBLE);
                viewHolder.videoView.setVisibility(View.GONE);
                viewHolder.likeIcon.setVisibility(View.GONE);
                // Live photos are square, with both sides equal to the screen width in pixels.
                viewHolder.photoView.getLayoutParams().width = homeFragment.metrics.widthPixels;
                viewHolder.photoView.getLayoutParams().height = homeFragment.metrics.widthPixels;

                // The stream's cover photo is shown only when the IS_ADMIN_V2 preference is 1 and
                // OPEN_ID equals one fixed account name; otherwise the host's profile picture
                // fills the photo.
                try {
                    if (AppUtils.preferences.getInt("IS_ADMIN_V2", 0) == 1 && AppUtils.preferences.getString("OPEN_ID", "").compareTo("demo.account") == 0)
                        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(homeFragment.feedItems.get(i).getLiveStreams().getCoverPhoto()), viewHolder.photoView, homeFragment.photoOptions);
                    else
                        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(homeFragment.feedItems.get(i).getLiveStreams().getUserInfo().getPicture()), viewHolder.photoView, homeFragment.photoOptions);
                } catch (OutOfMemoryError | Exception e) {
                    // Any exception or OutOfMemoryError while starting the load shows the
                    // placeholder drawable instead of failing the row.
                    viewHolder.photoView.setImageResource(R.drawable.placehold_l);
                }

                // Clears a like touch listener that a post row may have left, so a tap reaches the
                // click listener and opens the stream.
                viewHolder.photoView.setOnTouchListener(null);
                viewHolder.photoView.setOnClickListener(new LiveStreamClickListener(this, i));

                // shareIcon serves as the verified badge in both live and post rows.
                if (homeFragment.feedItems.get(i).getLiveStreams().getUserInfo().getIsVerified() == 1)
                    viewHolder.shareIcon.setVisibility(View.VISIBLE);
                else
                    viewHolder.shareIcon.setVisibility(View.GONE);

                // The restream button appears only for a non-null, non-empty restreamer open ID.
                // Its label is that ID followed by feed_live_restream, and a tap opens this row's
                // stream.
                if (homeFragment.feedItems.get(i).getLiveStreams().getRestreamerOpenID() != null) {
                    if (homeFragment.feedItems.get(i).getLiveStreams().getRestreamerOpenID().length() != 0) {
                        viewHolder.followButton.setText(homeFragment.feedItems.get(i).getLiveStreams().getRestreamerOpenID() + homeFragment.getString(R.string.feed_live_restream));
                        viewHolder.followButton.setVisibility(View.VISIBLE);
                        viewHolder.followButton.setOnClickListener(new RestreamClickListener(this, i));
                    } else
                        viewHolder.followButton.setVisibility(View.GONE);
                } else
                    viewHolder.followButton.setVisibility(View.GONE);
            }
            else
            {
                // Post row: the ad layout and the restream button belong to other row kinds and
                // are hidden.
                viewHolder.footerLayout.setVisibility(View.VISIBLE);
                viewHolder.commentLayout.setVisibility(View.GONE);
                viewHolder.followButton.setVisibility(View.GONE);

                if (homeFragment.feedItems.get(i).getPosts().getUserInfo().getIsVerified() == 1)
                    viewHolder.shareIcon.setVisibility(View.VISIBLE);
                else
                    viewHolder.shareIcon.setVisibility(View.GONE);

                viewHolder.actionLayout.setVisibility(View.VISIBLE);
                viewHolder.commentIcon.setVisibility(View.GONE);
                viewHolder.nameView.setText(homeFragment.feedItems.get(i).getPosts().getUserInfo().getOpenID());
                viewHolder.timeView.setText(AppUtils.getTimeAgo(homeFragment.feedItems.get(i).getPosts().getTimestamp()));

                // Earnings and view count are shown only on the user's own posts; on others' posts
                // both views are hidden.
                if (homeFragment.feedItems.get(i).getPosts().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
                    viewHolder.locationView.setVisibility(View.VISIBLE);

                    String currencyCode = AppUtils.getCurrencyCode();
                    double currencyRate = AppUtils.getCurrencyRate();
                    // Revenue is multiplied by the current rate and formatted with up to four
                    // decimals and no trailing zeros. For example, 3 at rate 30.5 prints 91.5
                    // followed by the currency code, and 1.234567 prints 1.2346.
                    double revenue = (double) homeFragment.feedItems.get(i).getPosts().getTotalRevenue() * currencyRate;
                    DecimalFormat df = new DecimalFormat("0.####");

                    String money = df.format(revenue) + " " + currencyCode;
                    viewHolder.locationView.setText(money);

                    // No space is inserted: 120 views prints 120 directly followed by home_views.
                    viewHolder.captionView.setText(String.valueOf(homeFragment.feedItems.get(i).getPosts().getViewCount()) + homeFragment.getString(R.string.home_views));
                    viewHolder.captionView.setVisibility(View.VISIBLE);
                }
                else {
                    viewHolder.locationView.setVisibility(View.GONE);
                    viewHolder.captionView.setVisibility(View.GONE);
                }

                if (homeFragment.feedItems.get(i).getPosts().getCaption().length() != 0) {
                    viewHolder.tagTextView.setVisibility(View.VISIBLE);
                    viewHolder.tagTextView.setText(homeFragment.feedItems.get(i).getPosts().getCaption());
                } else {
                    viewHolder.tagTextView.setVisibility(View.GONE);
                }

                // Like and comment counts are printed the same way, with the number directly
                // followed by its label string.
                viewHolder.likeCountView.setText(String.valueOf(homeFragment.feedItems.get(i).getPosts().getLikeCount()) + homeFragment.getString(R.string.home_like));
                viewHolder.commentCountView.setText(String.valueOf(homeFragment.feedItems.get(i).getPosts().getCommentCount()) + homeFragment.getString(R.string.home_comment));

                // The owner ID is read once and decides which like handlers are attached; it is
                // also passed to the More menu, where it chooses between delete and block.
                final String curUserId = homeFragment.feedItems.get(i).getPosts().getUserID();
                // On one's own post the count opens the liker list; elsewhere the listener is
                // cleared so a recycled row keeps no stale handler.
                if (curUserId.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0)
                    viewHolder.likeCountView.setOnClickListener(new OwnLikeCountClickListener(this, i));
                else
                    viewHolder.likeCountView.setOnClickListener(null);

                // The comment count opens comments for every post, own or not.
                viewHolder.commentCountView.setOnClickListener(new CommentCountClickListener(this, i));

                // getLiked() 0 shows the like selector; any other value shows the pressed
                // like_down icon.
                if (homeFragment.feedItems.get(i).getPosts().getLiked() == 0)
                    viewHolder.moreIcon.setImageResource(R.drawable.btn_like_selector);
                else
                    viewHolder.moreIcon.setImageResource(R.drawable.like_down);

                // moreIcon is the heart button. These locals hand the row's count text and heart
                // to the like listeners, so a like updates them in place.
                final TextView countView = viewHolder.likeCountView;
                final ImageView likeIcon = viewHolder.moreIcon;

                // On one's own post, a click on the heart lists the likers. On others' posts, the
                // touch listener animates and counts likes. Each branch clears the other listener.
                if (curUserId.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
                    viewHolder.moreIcon.setOnClickListener(new OwnLikeClickListener(this, i));
                    viewHolder.moreIcon.setOnTouchListener(null);
                }
                else {
                    viewHolder.moreIcon.setOnClickListener(null);
                    viewHolder.moreIcon.setOnTouchListener(new LikeTouchListener(this, i, countView, likeIcon));
                }

                // verifiedView acts as the comment button and bookmarkIcon as the More button. The
                // More button gets the owner ID and the heart so that an unlike can reset the
                // icon.
                viewHolder.verifiedView.setOnClickListener(new CommentButtonClickListener(this, i));
                viewHolder.bookmarkIcon.setOnClickListener(new MoreButtonClickListener(this, i, curUserId, likeIcon));
                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + homeFragment.feedItems.get(i).getPosts().getUserInfo().getPicture()), viewHolder.avatarView, homeFragment.profileOptions);
                viewHolder.rootLayout.setOnClickListener(new PostUserTitleClickListener(this, i));
                viewHolder.nameView.setOnClickListener(new PostUserNameClickListener(this, i));

                // pendingCount is the last bound video row, and rows within one of it keep
                // playback. With pendingCount 7, rows 6 to 8 pass, while binding row 10 pauses
                // every listed video and empties the list.
                if (homeFragment.pendingCount < i + 2 && homeFragment.pendingCount > i - 2) {
                    // the playing video is still near this row, keep it running
                }
                else {
                    // Null entries are skipped; only views that are currently playing are paused.
                    for (int index = 0; index < homeFragment.videoViews.size(); index++)
                        if (homeFragment.videoViews.get(index) != null) {
                            if (homeFragment.videoViews.get(index).isPlaying())
                                homeFragment.videoViews.get(index).pause();
                        }
                    homeFragment.videoViews.clear();
                }

                // Both photo handlers are cleared before the media check, so only the branch below
                // decides the photo's touch handler.
                viewHolder.photoView.setOnClickListener(null);
                viewHolder.photoView.setOnTouchListener(null);

                // Any type other than image is played as a video.
                if (homeFragment.feedItems.get(i).getPosts().getType().compareTo("image") == 0) {
                    viewHolder.photoView.setVisibility(View.VISIBLE);
                    viewHolder.videoView.setVisibility(View.GONE);
                    viewHolder.likeIcon.setVisibility(View.GONE);
                    viewHolder.photoView.getLayoutParams().width = homeFragment.metrics.widthPixels;
                    viewHolder.photoView.getLayoutParams().height = homeFragment.metrics.widthPixels;
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(homeFragment.feedItems.get(i).getPosts().getPicture()), viewHolder.photoView, homeFragment.photoOptions);
                    // Taps on the photo add likes through the floating-sticker listener.
                    viewHolder.photoView.setOnTouchListener(new ImageLikeTouchListener(this, i, countView, likeIcon));
                }
                else {
                    // This row becomes the reference for the range check above, and its view joins
                    // the list that a distant row will pause.
                    homeFragment.pendingCount = i;
                    homeFragment.videoViews.add(viewHolder.videoView);

                    // The photo stays visible as a cover, at the same square size, until
                    // VideoPreparedListener hides it once the player is ready.
                    viewHolder.photoView.setVisibility(View.VISIBLE);
                    viewHolder.videoView.setVisibility(View.VISIBLE);
                    viewHolder.likeIcon.setVisibility(View.VISIBLE);

                    viewHolder.videoView.getLayoutParams().width = homeFragment.metrics.widthPixels;
                    viewHolder.videoView.getLayoutParams().height = homeFragment.metrics.widthPixels;
                    viewHolder.videoView.setVideoPath(AppUtils.getCdnUrl(homeFragment.feedItems.get(i).getPosts().getVideo()));
                    viewHolder.photoView.getLayoutParams().width = homeFragment.metrics.widthPixels;
                    viewHolder.photoView.getLayoutParams().height = homeFragment.metrics.widthPixels;
                    ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(homeFragment.feedItems.get(i).getPosts().getPicture()), viewHolder.photoView, homeFragment.photoOptions);
                    final ImageView videoCover = viewHolder.photoView;
                    // The prepared listener hides the cover; the completion listener restarts
                    // playback so the clip loops.
                    viewHolder.videoView.setOnPreparedListener(new VideoPreparedListener(this, videoCover));
                    final FastVideoView video = viewHolder.videoView;
                    viewHolder.videoView.setOnCompletionListener(new VideoCompletionListener(this, video));
                    // Playback is requested as soon as the row is bound, before the player reports
                    // that it is prepared.
                    viewHolder.videoView.start();
                    viewHolder.videoView.setOnTouchListener(new VideoLikeTouchListener(this, i, countView, likeIcon));
                }
            }

            // Caption links are wired for both live and post rows; hashtags, mentions and URLs go
            // to TagLinkListener.
            viewHolder.tagTextView.applyLinks(new TagLinkListener(this));

            homeFragment.removeUnderlines(viewHolder.tagTextView);

            // Binding any of the last five rows asks for more: with 20 items, rows 15 to 19 call
            // loadMore(false). Ad rows never reach this check.
            if (i >= getCount() - 5) {
                homeFragment.loadMore(false);
            }
        }

        return view;
    }
}

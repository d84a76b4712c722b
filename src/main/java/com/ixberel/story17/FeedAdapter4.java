/*
 * Renders post records into feed rows for a fragment that owns most of the shared state. getView
 * binds one FeedModel per row and shows revenue and view counts only on the signed-in user's own
 * posts. It also wires comment, liker-list, profile, hashtag and link navigation, plus a
 * more-options dialog that can delete a post and rebuild the list. Taps on the like button, photo
 * or video launch a randomly chosen floating icon and count likes, either batched in the
 * fragment's pendingFeedId and watchSeconds fields or sent through LiveApi.likePost. The isPrimary
 * flag picks which of two parallel sets of fragment fields a row reads and writes. Video rows
 * register their player so later binds can pause players two or more rows away, and binding any of
 * the last five rows asks the fragment for the next page.
 */
package com.ixberel.story17;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.View.HeaderGridView;
import com.ixberel.story17.View.TouchImage;
import com.ixberel.story17.listener.LinkListener;
import com.ixberel.story17.model.FeedModel;
import com.ixberel.story17.model.UserModel;
import com.warnyul.android.widget.FastVideoView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Every row is bound in getView straight from the feeds list by position.
 */
class FeedAdapter4 extends BaseAdapter {
    /**
     * Supplies the inflater, display metrics, image options, icon arrays, progress views and the
     * mutable counters and video lists that the row listeners read and change; listeners reach it
     * through FeedAdapter4.this.fragment.
     */
    final ProfileFragment fragment;
    /**
     * Adapter-owned list. The constructor and setFeeds copy element references into it, so
     * replacing the caller's list has no effect here. The FeedModel objects are shared, though, so
     * like-count changes made by the tap handlers show through both lists.
     */
    ArrayList<FeedModel> feeds = new ArrayList<FeedModel>();
    /**
     * True selects the main-feed fields of the fragment (feedPageIndex, videoViews,
     * loadMoreFeeds); false selects the liked-posts fields (likedPageIndex, likedVideoViews,
     * loadMoreLikedFeeds).
     */
    private Boolean isPrimary;

    /**
     * isPrimary is set only here, so one instance keeps the same mode for its whole life.
     */
    public FeedAdapter4(ProfileFragment fragment, ArrayList<FeedModel> feeds, Boolean isPrimary) {
        this.fragment = fragment;
        this.feeds.clear();
        this.feeds.addAll(feeds);
        this.isPrimary = isPrimary;
    }

    /**
     * Replaces the contents in place but does not call notifyDataSetChanged, so the caller must do
     * that for the list to redraw with the new rows.
     */
    public void setFeeds(ArrayList<FeedModel> feeds) {
        this.feeds.clear();
        this.feeds.addAll(feeds);
    }

    /**
     * Also bounds the near-end prefetch check at the end of getView.
     */
    @Override
    public int getCount() {
        return this.feeds.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position; getView reads rows from
     * feeds directly instead.
     */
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
        View currentView;
        // The holder built here is used only when a new row is inflated; a recycled convertView
        // brings its own holder from its tag.
        FeedViewHolder2 holder = new FeedViewHolder2(this.fragment);
        // On first use, inflates home_list_row and caches every child lookup in the holder, which
        // is stored as the view's tag so later binds skip findViewById. Several holder fields show
        // other content than their names: name shows the time-ago text, timestamp the revenue,
        // caption the view count and tags the post caption, while shareIcon acts as the like
        // button.
        if (convertView == null) {
            currentView = this.fragment.layoutInflater.inflate(R.layout.home_list_row, (ViewGroup) null);
            holder.avatar = (ImageView) currentView.findViewById(R.id.self);
            holder.username = (TextView) currentView.findViewById(R.id.name);
            holder.name = (TextView) currentView.findViewById(R.id.day);
            holder.caption = (TextView) currentView.findViewById(R.id.view_text);
            holder.timestamp = (TextView) currentView.findViewById(R.id.money_text);
            holder.image = (TouchImage) currentView.findViewById(R.id.photo);
            holder.videoView = (FastVideoView) currentView.findViewById(R.id.video);
            holder.likeIcon = (ImageView) currentView.findViewById(R.id.vcon);
            holder.commentIcon = (ImageView) currentView.findViewById(R.id.live);
            holder.tags = (FeedTagTextView) currentView.findViewById(R.id.dio);
            holder.likeCount = (TextView) currentView.findViewById(R.id.like_text);
            holder.commentCount = (TextView) currentView.findViewById(R.id.comment_text);
            holder.shareIcon = (ImageView) currentView.findViewById(R.id.btn_like);
            holder.saveIcon = (ImageView) currentView.findViewById(R.id.btn_comment);
            holder.playIcon = (ImageView) currentView.findViewById(R.id.btn_more);
            holder.container = (LinearLayout) currentView.findViewById(R.id.down_layout);
            holder.menuIcon = (ImageView) currentView.findViewById(R.id.verifie);
            currentView.setTag(holder);
        } else {
            currentView = convertView;
            holder = (FeedViewHolder2) currentView.getTag();
        }
        // Shown only when the poster's getIsVerified() is 1, and every other value hides it.
        // Because rows are recycled, both branches must set visibility.
        if (((FeedModel) this.feeds.get(position)).getUserInfo().getIsVerified() == 1) {
            holder.menuIcon.setVisibility(View.VISIBLE);
        } else {
            holder.menuIcon.setVisibility(View.GONE);
        }
        // Reset on every bind because a recycled row may arrive from any earlier state.
        holder.container.setVisibility(View.VISIBLE);
        holder.commentIcon.setVisibility(View.GONE);
        // The username view shows the poster's openID.
        holder.username.setText(((FeedModel) this.feeds.get(position)).getUserInfo().getOpenID());
        // getTimeAgo turns the post timestamp into the text shown in the name view.
        holder.name.setText(AppUtils.getTimeAgo(((FeedModel) this.feeds.get(position)).getTimestamp()));
        // Owner check used throughout: compares the post's user ID with the USER_ID saved in
        // preferences, which defaults to an empty string when none is stored. Only the owner sees
        // revenue and view count.
        if (((FeedModel) this.feeds.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
            holder.timestamp.setVisibility(View.VISIBLE);
            String currencyCode = AppUtils.getCurrencyCode();
            double totalRevenue = ((FeedModel) this.feeds.get(position)).getTotalRevenue();
            // The pattern prints at most four decimals and drops trailing zeros. For example,
            // totalRevenue 12.5 at rate 0.031 gives 0.3875, shown as "0.3875" then the currency
            // code; 2.0 at rate 1.5 gives 3.0, shown as "3" then the code.
            DecimalFormat format = new DecimalFormat("#.####");
            double currencyRate = totalRevenue * AppUtils.getCurrencyRate();
            holder.timestamp.setText(String.valueOf(format.format(currencyRate)) + " " + currencyCode);
            holder.caption.setText(String.valueOf(((FeedModel) this.feeds.get(position)).getViewCount()) + this.fragment.getString(R.string.home_views));
            holder.caption.setVisibility(View.VISIBLE);
        } else {
            holder.timestamp.setVisibility(View.GONE);
            holder.caption.setVisibility(View.GONE);
        }
        // An empty caption hides the caption view entirely instead of leaving a blank line.
        if (((FeedModel) this.feeds.get(position)).getCaption().length() != 0) {
            holder.tags.setVisibility(View.VISIBLE);
            holder.tags.setText(((FeedModel) this.feeds.get(position)).getCaption());
        } else {
            holder.tags.setVisibility(View.GONE);
        }
        // Counts are shown as the number followed by a localized suffix string, for example 42
        // then home_like.
        holder.likeCount.setText(String.valueOf(((FeedModel) this.feeds.get(position)).getLikeCount()) + this.fragment.getString(R.string.home_like));
        holder.commentCount.setText(String.valueOf(((FeedModel) this.feeds.get(position)).getCommentCount()) + this.fragment.getString(R.string.home_comment));
        // Read once for the listeners below; it is final so the anonymous classes may capture it.
        final String userID = ((FeedModel) this.feeds.get(position)).getUserID();
        // Only the owner can open the liker list from the count. For other posts the listener is
        // removed, otherwise a recycled row would keep an owner listener from an earlier bind.
        if (userID.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
            holder.likeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent likeIntent = new Intent();
                    likeIntent.setClass(FeedAdapter4.this.fragment.getActivity(), PostLikerActivity.class);
                    likeIntent.putExtra("post_id", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getPostID());
                    likeIntent.putExtra("user_id", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserID());
                    FeedAdapter4.this.fragment.startActivity(likeIntent);
                }
            });
        } else {
            holder.likeCount.setOnClickListener((View.OnClickListener) null);
        }
        // Opens the comment screen for any post. The user_id extra is present only when the viewer
        // owns the post, judged at tap time.
        holder.commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent commentIntent = new Intent();
                commentIntent.setClass(FeedAdapter4.this.fragment.getActivity(), HomeCommentActivity.class);
                commentIntent.putExtra("post_id", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getPostID());
                if (((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
                    commentIntent.putExtra("user_id", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserID());
                }
                FeedAdapter4.this.fragment.startActivity(commentIntent);
            }
        });
        // The like button's image follows the stored liked flag: 0 shows btn_like_selector and any
        // other value shows like_down.
        if (((FeedModel) this.feeds.get(position)).getLiked() == 0) {
            holder.shareIcon.setImageResource(R.drawable.btn_like_selector);
        } else {
            holder.shareIcon.setImageResource(R.drawable.like_down);
        }
        // holder may be reassigned above, so the anonymous listeners cannot capture it. These
        // final copies let every tap handler update this row's count text and like icon.
        final TextView tempLike = holder.likeCount;
        final ImageView tempvv = holder.shareIcon;
        // For the owner, the like button opens the liker list as the count does, and its touch
        // listener is removed. For other posts the click listener is removed and the touch
        // listener below handles taps. Clearing the other listener matters because the row may be
        // recycled from the opposite case.
        if (userID.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
            holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent likeIntent = new Intent();
                    likeIntent.setClass(FeedAdapter4.this.fragment.getActivity(), PostLikerActivity.class);
                    likeIntent.putExtra("post_id", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getPostID());
                    likeIntent.putExtra("user_id", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserID());
                    FeedAdapter4.this.fragment.startActivity(likeIntent);
                }
            });
            holder.shareIcon.setOnTouchListener((View.OnTouchListener) null);
        } else {
            holder.shareIcon.setOnClickListener((View.OnClickListener) null);
            holder.shareIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Records where the finger went down; the fragment's scrollOffset holds Y and
                    // lastScrollOffset holds X, and these fields are shared by all rows.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        FeedAdapter4.this.fragment.scrollOffset = event.getY();
                        FeedAdapter4.this.fragment.lastScrollOffset = event.getX();
                    }
                    // Only a tap (finger moved less than 30px) counts as a like
                    if (event.getAction() == MotionEvent.ACTION_UP && Math.sqrt(Math.pow((double) FeedAdapter4.this.fragment.lastScrollOffset - event.getX(), 2.0d) + Math.pow((double) FeedAdapter4.this.fragment.scrollOffset - event.getY(), 2.0d)) < 30.0d) {
                        // Picks the icon family from a number in 0..9999: below 500 logo (5%),
                        // 500..999 rabbit (5%), 1000..1999 cat (10%), 2000..2999 bear (10%),
                        // 3000..3999 bubble (10%), and 4000..9999 color heart (60%). Within a
                        // family one element is picked uniformly. itemWidth and itemPaddingTop are
                        // the sizes used to center the icon on the finger.
                        int animatePossibility = (int) (Math.random() * 10000.0d);
                        int itemPaddingTop;
                        int itemWidth;
                        int itemId;
                        if (animatePossibility < 500) {
                            itemWidth = 80;
                            itemId = FeedAdapter4.this.fragment.logoIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.logoIcons.length))];
                            itemPaddingTop = 80;
                        } else if (animatePossibility < 1000) {
                            itemWidth = 80;
                            itemId = FeedAdapter4.this.fragment.rabbitIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.rabbitIcons.length))];
                            itemPaddingTop = 80;
                        } else if (animatePossibility < 2000) {
                            itemWidth = 80;
                            itemId = FeedAdapter4.this.fragment.catIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.catIcons.length))];
                            itemPaddingTop = 80;
                        } else if (animatePossibility < 3000) {
                            itemWidth = 80;
                            itemId = FeedAdapter4.this.fragment.bearIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.bearIcons.length))];
                            itemPaddingTop = 80;
                        } else if (animatePossibility < 4000) {
                            itemWidth = 120;
                            itemId = FeedAdapter4.this.fragment.bubbleIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.bubbleIcons.length))];
                            itemPaddingTop = 120;
                        } else {
                            itemWidth = 60;
                            itemId = FeedAdapter4.this.fragment.colorHeartIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.colorHeartIcons.length))];
                            itemPaddingTop = 60;
                        }
                        // Rotation is in -30..29 degrees and horizontal drift in -100..99. Upward
                        // travel is in 500..1699; it is negated in the translate below, so the
                        // icon rises.
                        int randDeg = ((int) (Math.random() * 60.0d)) - 30;
                        int tran_x = ((int) (Math.random() * 200.0d)) - 100;
                        int tran_y = ((int) (Math.random() * 1200.0d)) + 500;
                        ImageView imageView = new ImageView(FeedAdapter4.this.fragment.getActivity());
                        imageView.setImageResource(itemId);
                        // The icon is INVISIBLE, yet ViewGroup still draws a child while it has an
                        // animation running. So it shows for the length of the animation and is no
                        // longer drawn once the animation ends.
                        imageView.setVisibility(View.INVISIBLE);
                        // -2 is WRAP_CONTENT for both dimensions. The margins use raw screen
                        // coordinates minus half the icon size, so the icon's box is centered on
                        // the finger: rawX 540 with itemWidth 120 gives leftMargin 480, and
                        // itemWidth / 2 is integer division.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
                        lp.leftMargin = (int) (event.getRawX() - ((float) (itemWidth / 2)));
                        lp.topMargin = (int) (event.getRawY() - ((float) (itemPaddingTop / 2)));
                        imageView.setLayoutParams(lp);
                        // The set shares one interpolator (true) and runs its parts together. It
                        // scales from 0 to full size about the icon's center (type 1 is relative
                        // to self, pivot 0.5) in 500 ms, rotates in 750 ms, rises and drifts in
                        // 2000 ms, and fades out over 3000 ms. The fade is the longest part.
                        AnimationSet animationSet = new AnimationSet(true);
                        ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
                        scaleAnim.setDuration(500);
                        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                        alphaAnim.setDuration(3000);
                        RotateAnimation rotateAnim = new RotateAnimation(0.0f, (float) randDeg);
                        rotateAnim.setDuration(750);
                        TranslateAnimation tranAnim = new TranslateAnimation(0.0f, (float) tran_x, 0.0f, (float) (-tran_y));
                        tranAnim.setDuration(2000);
                        animationSet.addAnimation(scaleAnim);
                        animationSet.addAnimation(rotateAnim);
                        animationSet.addAnimation(tranAnim);
                        animationSet.addAnimation(alphaAnim);
                        imageView.startAnimation(animationSet);
                        // Added to the fragment's shared container, not to the row, so the icon
                        // can float across other rows.
                        FeedAdapter4.this.fragment.bearContainer.addView(imageView);
                        // Recorded for every counted tap, including taps on the viewer's own post.
                        FeedAdapter4.this.fragment.pendingUserId = ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserID();
                        // Non-owner taps are counted every time, even when the post is already
                        // liked: the local count rises by one per tap and the taps are batched in
                        // the fragment. Taps on the viewer's own post count only while liked is
                        // not yet 1 and are sent at once through LiveApi.likePost.
                        if (((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                            ((FeedModel) FeedAdapter4.this.feeds.get(position)).setLikeCount(((FeedModel) FeedAdapter4.this.feeds.get(position)).getLikeCount() + 1);
                            tempLike.setText(String.valueOf(((FeedModel) FeedAdapter4.this.feeds.get(position)).getLikeCount()) + FeedAdapter4.this.fragment.getString(R.string.home_like));
                            ((FeedModel) FeedAdapter4.this.feeds.get(position)).setLiked(1);
                            tempvv.setImageResource(R.drawable.like_down);
                            // Consecutive taps on the same post add to watchSeconds. A tap on a
                            // different post first passes the previous pendingFeedId and its
                            // count, with watchTimeExceeded, to app.fetchUserInfo, then starts a
                            // new batch at 1. Example: three taps on A leave pending A with 3; a
                            // tap on B then sends (A, 3) and leaves pending B with 1.
                            if (FeedAdapter4.this.fragment.pendingFeedId.compareTo(((FeedModel) FeedAdapter4.this.feeds.get(position)).getPostID()) == 0) {
                                ProfileFragment profileFragment = FeedAdapter4.this.fragment;
                                profileFragment.watchSeconds = profileFragment.watchSeconds + 1;
                            } else {
                                // When watchSeconds is 0 nothing is passed on; the new batch
                                // starts either way.
                                if (FeedAdapter4.this.fragment.watchSeconds != 0) {
                                    FeedAdapter4.this.fragment.app.fetchUserInfo(FeedAdapter4.this.fragment.getActivity(), FeedAdapter4.this.fragment.pendingFeedId, FeedAdapter4.this.fragment.watchSeconds, FeedAdapter4.this.fragment.watchTimeExceeded);
                                }
                                FeedAdapter4.this.fragment.pendingFeedId = ((FeedModel) FeedAdapter4.this.feeds.get(position)).getPostID();
                                FeedAdapter4.this.fragment.watchSeconds = 1;
                            }
                        } else if (((FeedModel) FeedAdapter4.this.feeds.get(position)).getLiked() != 1) {
                            ((FeedModel) FeedAdapter4.this.feeds.get(position)).setLikeCount(((FeedModel) FeedAdapter4.this.feeds.get(position)).getLikeCount() + 1);
                            tempLike.setText(String.valueOf(((FeedModel) FeedAdapter4.this.feeds.get(position)).getLikeCount()) + FeedAdapter4.this.fragment.getString(R.string.home_like));
                            ((FeedModel) FeedAdapter4.this.feeds.get(position)).setLiked(1);
                            tempvv.setImageResource(R.drawable.like_down);
                            // The request is skipped while app.isLoading() is true. The local
                            // count and icon are updated either way, and the result callback
                            // ignores the outcome.
                            if (!FeedAdapter4.this.fragment.app.isLoading()) {
                                LiveApi.likePost(FeedAdapter4.this.fragment.getActivity(), ((FeedModel) FeedAdapter4.this.feeds.get(position)).getPostID(), new SimpleResultListener() {
                                    @Override
                                    public void onResult(boolean ok, String msg) {
                                    }
                                });
                            }
                        }
                    }
                    // Consuming ACTION_DOWN keeps the rest of the gesture coming to this listener,
                    // so the recorded down position can be paired with the up event.
                    return true;
                }
            });
        }
        // A second way into the comment screen, with the same extras as the comment count.
        holder.saveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent commentIntent = new Intent();
                commentIntent.setClass(FeedAdapter4.this.fragment.getActivity(), HomeCommentActivity.class);
                commentIntent.putExtra("post_id", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getPostID());
                if (((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
                    commentIntent.putExtra("user_id", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserID());
                }
                FeedAdapter4.this.fragment.startActivity(commentIntent);
            }
        });
        // The more-options button appears only on the viewer's own posts and is hidden otherwise,
        // so a recycled row cannot keep it.
        if (userID.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // pathPair is a fragment-wide array rewritten before each dialog. Item 0 is
                    // the delete label for the owner and the block label otherwise; item 1 is
                    // share.
                    if (userID.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
                        FeedAdapter4.this.fragment.pathPair[0] = FeedAdapter4.this.fragment.getString(R.string.post_delete);
                    } else {
                        FeedAdapter4.this.fragment.pathPair[0] = FeedAdapter4.this.fragment.getString(R.string.post_block);
                    }
                    FeedAdapter4.this.fragment.pathPair[1] = FeedAdapter4.this.fragment.getString(R.string.post_share);
                    new AlertDialog.Builder(FeedAdapter4.this.fragment.getActivity()).setTitle(FeedAdapter4.this.fragment.getString(R.string.more)).setItems(FeedAdapter4.this.fragment.pathPair, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 acts only when the viewer owns the post; for other posts
                            // choosing it does nothing here. Any other item shares the post.
                            if (which == 0) {
                                if (userID.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
                                    LiveApi.deletePost(FeedAdapter4.this.fragment.getActivity(), ((FeedModel) FeedAdapter4.this.feeds.get(position)).getPostID(), new OutcomeCallback() {
                                        @Override
                                        public void onResult(boolean result, String message) {
                                            // After a successful delete, the account's posts are
                                            // reloaded, asking for 18, and the list is rebuilt. A
                                            // failed delete shows the failed toast instead.
                                            if (result) {
                                                FeedAdapter4.this.fragment.loadingProgress.setVisibility(View.VISIBLE);
                                                // The progress view stays visible until the reload
                                                // returns and is hidden on every outcome.
                                                LiveApi.getUserPost(FeedAdapter4.this.fragment.getActivity(), FeedAdapter4.this.fragment.accountId, Integer.MAX_VALUE, 18, new FeedListFetchListener() {
                                                    @Override
                                                    public void onResult(boolean ok, String msg, ArrayList<FeedModel> feeds) {
                                                        FeedAdapter4.this.fragment.loadingProgress.setVisibility(View.GONE);
                                                        // The rebuild runs only while the fragment is still
                                                        // attached and the reload returned at least one
                                                        // post. Otherwise only the progress view is hidden
                                                        // and the current rows stay.
                                                        if (FeedAdapter4.this.fragment.isAdded() && ok && feeds != null && feeds.size() != 0) {
                                                            FeedAdapter4.this.fragment.noDataView.setVisibility(View.GONE);
                                                            FeedAdapter4.this.fragment.isLoadingFeeds = false;
                                                            FeedAdapter4.this.fragment.noMoreFeeds = false;
                                                            // The fragment's list is refilled first because the
                                                            // new adapter copies it in its constructor.
                                                            FeedAdapter4.this.fragment.feedList.clear();
                                                            FeedAdapter4.this.fragment.feedList.addAll(feeds);
                                                            FeedAdapter4.this.fragment.gridButton.setImageResource(R.drawable.profile_grid);
                                                            FeedAdapter4.this.fragment.listButton.setImageResource(R.drawable.profile_list_active);
                                                            FeedAdapter4.this.fragment.likeButton.setImageResource(R.drawable.profile_like);
                                                            if (FeedAdapter4.this.fragment.listAdapter != null) {
                                                                FeedAdapter4.this.fragment.listAdapter = null;
                                                            }
                                                            // A fresh primary adapter replaces this one on the
                                                            // grid, so later binds use the feed-mode fields.
                                                            FeedAdapter4.this.fragment.listAdapter = new FeedAdapter4(FeedAdapter4.this.fragment, FeedAdapter4.this.fragment.feedList, true);
                                                            FeedAdapter4.this.fragment.feedGrid.setAdapter(FeedAdapter4.this.fragment.listAdapter);
                                                            // viewMode 1 with a single column puts the grid into
                                                            // list layout, matching the active list button set
                                                            // above.
                                                            FeedAdapter4.this.fragment.viewMode = 1;
                                                            ((HeaderGridView) FeedAdapter4.this.fragment.feedGrid.getRefreshableView()).setNumColumns(1);
                                                            // Fewer than the 18 requested means there is no
                                                            // further page; for example, 7 returned posts set
                                                            // noMoreFeeds.
                                                            if (feeds.size() < 18) {
                                                                FeedAdapter4.this.fragment.noMoreFeeds = true;
                                                            }
                                                        }
                                                    }
                                                });
                                                return;
                                            }
                                            Toast.makeText(FeedAdapter4.this.fragment.getActivity(), FeedAdapter4.this.fragment.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } else {
                                // The share text is share_body1, the poster's openID, then
                                // share_body2.
                                FeedAdapter4.this.fragment.shareText(FeedAdapter4.this.fragment.getString(R.string.share_subject), String.valueOf(FeedAdapter4.this.fragment.getString(R.string.share_body1)) + ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getOpenID() + FeedAdapter4.this.fragment.getString(R.string.share_body2), FeedAdapter4.this.fragment.getString(R.string.share_title));
                            }
                        }
                    }).show();
                }
            });
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }
        // The avatar URL is the CDN path of the poster's picture name with THUMBNAIL_ prefixed.
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + ((FeedModel) this.feeds.get(position)).getUserInfo().getPicture()), holder.avatar, this.fragment.avatarImageOptions);
        // Tapping another user's avatar opens their profile, with the profile fields passed as
        // extras. A tap on the viewer's own avatar does nothing.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                    Intent intent = new Intent();
                    intent.setClass(FeedAdapter4.this.fragment.getActivity(), HomeUserActivity.class);
                    intent.putExtra("title", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getName());
                    intent.putExtra("picture", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getPicture());
                    intent.putExtra("isfollowing", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getIsFollowing());
                    intent.putExtra("post", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getPostCount());
                    intent.putExtra("follow", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getFollowerCount());
                    intent.putExtra("following", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getFollowingCount());
                    intent.putExtra("open", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getOpenID());
                    intent.putExtra("bio", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getBio());
                    intent.putExtra("targetUserID", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getUserID());
                    intent.putExtra("web", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getWebsite());
                    FeedAdapter4.this.fragment.startActivity(intent);
                }
            }
        });
        // Same navigation as the avatar, reached from the username.
        holder.username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                    Intent intent = new Intent();
                    intent.setClass(FeedAdapter4.this.fragment.getActivity(), HomeUserActivity.class);
                    intent.putExtra("title", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getName());
                    intent.putExtra("picture", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getPicture());
                    intent.putExtra("isfollowing", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getIsFollowing());
                    intent.putExtra("post", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getPostCount());
                    intent.putExtra("follow", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getFollowerCount());
                    intent.putExtra("following", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getFollowingCount());
                    intent.putExtra("open", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getOpenID());
                    intent.putExtra("bio", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getBio());
                    intent.putExtra("targetUserID", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getUserID());
                    intent.putExtra("web", ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserInfo().getWebsite());
                    FeedAdapter4.this.fragment.startActivity(intent);
                }
            }
        });
        // Stop videos that scrolled at least two rows away from this one
        if (!this.isPrimary.booleanValue()) {
            // likedPageIndex holds the position of the last video row bound in liked mode. When
            // this row is two or more positions from it, every tracked player that is playing is
            // paused and the list is cleared. Example: with likedPageIndex 5, position 7 gives 5
            // <= 5 and the videos stop, while position 6 leaves them running. This check comes
            // before a video row adds its own player below, so the row being bound is not paused
            // by it.
            if (this.fragment.likedPageIndex >= position + 2 || this.fragment.likedPageIndex <= position - 2) {
                for (int i = 0; i < this.fragment.likedVideoViews.size(); i++) {
                    if (this.fragment.likedVideoViews.get(i) != null && ((FastVideoView) this.fragment.likedVideoViews.get(i)).isPlaying()) {
                        ((FastVideoView) this.fragment.likedVideoViews.get(i)).pause();
                    }
                }
                // Dropping the references means the next video row bound starts a fresh list.
                this.fragment.likedVideoViews.clear();
            }
        } else if (this.fragment.feedPageIndex >= position + 2 || this.fragment.feedPageIndex <= position - 2) {
            for (int i2 = 0; i2 < this.fragment.videoViews.size(); i2++) {
                if (this.fragment.videoViews.get(i2) != null && ((FastVideoView) this.fragment.videoViews.get(i2)).isPlaying()) {
                    ((FastVideoView) this.fragment.videoViews.get(i2)).pause();
                }
            }
            this.fragment.videoViews.clear();
        }
        // The recycled image may carry earlier click and touch listeners, so they are cleared first.
        holder.image.setOnClickListener((View.OnClickListener) null);
        holder.image.setOnTouchListener((View.OnTouchListener) null);
        // Only the type "image" is treated as a photo; any other type takes the video path.
        if (((FeedModel) this.feeds.get(position)).getType().compareTo("image") == 0) {
            holder.image.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);
            holder.likeIcon.setVisibility(View.GONE);
            // The photo is a square with the screen width as its side.
            holder.image.getLayoutParams().width = this.fragment.displayMetrics.widthPixels;
            holder.image.getLayoutParams().height = this.fragment.displayMetrics.widthPixels;
            // A failed load, including running out of memory, falls back to the placeholder image.
            try {
                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(((FeedModel) this.feeds.get(position)).getPicture()), holder.image, this.fragment.largeImageOptions);
            } catch (OutOfMemoryError e) {
                holder.image.setImageResource(R.drawable.placehold_l);
            } catch (Exception e2) {
                holder.image.setImageResource(R.drawable.placehold_l);
            }
            // Unlike the like button, the photo counts any finger lift with no movement check. The
            // icon animation and like counting match the like button's handler.
            holder.image.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        int animatePossibility = (int) (Math.random() * 10000.0d);
                        int itemPaddingTop;
                        int itemWidth;
                        int itemId;
                        if (animatePossibility < 500) {
                            itemWidth = 80;
                            itemId = FeedAdapter4.this.fragment.logoIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.logoIcons.length))];
                            itemPaddingTop = 80;
                        } else if (animatePossibility < 1000) {
                            itemWidth = 80;
                            itemId = FeedAdapter4.this.fragment.rabbitIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.rabbitIcons.length))];
                            itemPaddingTop = 80;
                        } else if (animatePossibility < 2000) {
                            itemWidth = 80;
                            itemId = FeedAdapter4.this.fragment.catIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.catIcons.length))];
                            itemPaddingTop = 80;
                        } else if (animatePossibility < 3000) {
                            itemWidth = 80;
                            itemId = FeedAdapter4.this.fragment.bearIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.bearIcons.length))];
                            itemPaddingTop = 80;
                        } else if (animatePossibility < 4000) {
                            itemWidth = 120;
                            itemId = FeedAdapter4.this.fragment.bubbleIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.bubbleIcons.length))];
                            itemPaddingTop = 120;
                        } else {
                            itemWidth = 60;
                            itemId = FeedAdapter4.this.fragment.colorHeartIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.colorHeartIcons.length))];
                            itemPaddingTop = 60;
                        }
                        int randDeg = ((int) (Math.random() * 60.0d)) - 30;
                        int tran_x = ((int) (Math.random() * 200.0d)) - 100;
                        int tran_y = ((int) (Math.random() * 1200.0d)) + 500;
                        ImageView imageView = new ImageView(FeedAdapter4.this.fragment.getActivity());
                        imageView.setImageResource(itemId);
                        imageView.setVisibility(View.INVISIBLE);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
                        lp.leftMargin = (int) (event.getRawX() - ((float) (itemWidth / 2)));
                        lp.topMargin = (int) (event.getRawY() - ((float) (itemPaddingTop / 2)));
                        imageView.setLayoutParams(lp);
                        AnimationSet animationSet = new AnimationSet(true);
                        ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
                        scaleAnim.setDuration(500);
                        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                        alphaAnim.setDuration(3000);
                        RotateAnimation rotateAnim = new RotateAnimation(0.0f, (float) randDeg);
                        rotateAnim.setDuration(750);
                        TranslateAnimation tranAnim = new TranslateAnimation(0.0f, (float) tran_x, 0.0f, (float) (-tran_y));
                        tranAnim.setDuration(2000);
                        animationSet.addAnimation(scaleAnim);
                        animationSet.addAnimation(rotateAnim);
                        animationSet.addAnimation(tranAnim);
                        animationSet.addAnimation(alphaAnim);
                        imageView.startAnimation(animationSet);
                        FeedAdapter4.this.fragment.bearContainer.addView(imageView);
                        FeedAdapter4.this.fragment.pendingUserId = ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserID();
                        // Same counting rules as the like button: non-owner taps are batched per
                        // post, and own-post taps count once and call likePost.
                        if (((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                            ((FeedModel) FeedAdapter4.this.feeds.get(position)).setLikeCount(((FeedModel) FeedAdapter4.this.feeds.get(position)).getLikeCount() + 1);
                            tempLike.setText(String.valueOf(((FeedModel) FeedAdapter4.this.feeds.get(position)).getLikeCount()) + FeedAdapter4.this.fragment.getString(R.string.home_like));
                            ((FeedModel) FeedAdapter4.this.feeds.get(position)).setLiked(1);
                            tempvv.setImageResource(R.drawable.like_down);
                            if (FeedAdapter4.this.fragment.pendingFeedId.compareTo(((FeedModel) FeedAdapter4.this.feeds.get(position)).getPostID()) == 0) {
                                FeedAdapter4.this.fragment.watchSeconds = FeedAdapter4.this.fragment.watchSeconds + 1;
                            } else {
                                if (FeedAdapter4.this.fragment.watchSeconds != 0) {
                                    FeedAdapter4.this.fragment.app.fetchUserInfo(FeedAdapter4.this.fragment.getActivity(), FeedAdapter4.this.fragment.pendingFeedId, FeedAdapter4.this.fragment.watchSeconds, FeedAdapter4.this.fragment.watchTimeExceeded);
                                }
                                FeedAdapter4.this.fragment.pendingFeedId = ((FeedModel) FeedAdapter4.this.feeds.get(position)).getPostID();
                                FeedAdapter4.this.fragment.watchSeconds = 1;
                            }
                        } else if (((FeedModel) FeedAdapter4.this.feeds.get(position)).getLiked() != 1) {
                            ((FeedModel) FeedAdapter4.this.feeds.get(position)).setLikeCount(((FeedModel) FeedAdapter4.this.feeds.get(position)).getLikeCount() + 1);
                            tempLike.setText(String.valueOf(((FeedModel) FeedAdapter4.this.feeds.get(position)).getLikeCount()) + FeedAdapter4.this.fragment.getString(R.string.home_like));
                            ((FeedModel) FeedAdapter4.this.feeds.get(position)).setLiked(1);
                            tempvv.setImageResource(R.drawable.like_down);
                            if (!FeedAdapter4.this.fragment.app.isLoading()) {
                                LiveApi.likePost(FeedAdapter4.this.fragment.getActivity(), ((FeedModel) FeedAdapter4.this.feeds.get(position)).getPostID(), new SimpleResultListener() {
                                    @Override
                                    public void onResult(boolean ok, String msg) {
                                    }
                                });
                            }
                        }
                    }
                    return true;
                }
            });
        } else {
            // The player is registered and the index updated before playback can start, so a later
            // bind two rows away can pause it.
            if (this.isPrimary.booleanValue()) {
                this.fragment.feedPageIndex = position;
                this.fragment.videoViews.add(holder.videoView);
            } else {
                this.fragment.likedPageIndex = position;
                this.fragment.likedVideoViews.add(holder.videoView);
            }
            // The still picture is shown along with the player and stays until the player reports
            // it is prepared, covering the wait while the video loads.
            holder.image.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.VISIBLE);
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.videoView.getLayoutParams().width = this.fragment.displayMetrics.widthPixels;
            holder.videoView.getLayoutParams().height = this.fragment.displayMetrics.widthPixels;
            holder.image.getLayoutParams().width = this.fragment.displayMetrics.widthPixels;
            holder.image.getLayoutParams().height = this.fragment.displayMetrics.widthPixels;
            try {
                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(((FeedModel) this.feeds.get(position)).getPicture()), holder.image, this.fragment.largeImageOptions);
            } catch (OutOfMemoryError e3) {
                holder.image.setImageResource(R.drawable.placehold_l);
            } catch (Exception e4) {
                holder.image.setImageResource(R.drawable.placehold_l);
            }
            // Final copy so the prepared listener can hide this row's picture.
            final TouchImage tempImage = holder.image;
            holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Runs once the player is ready; hiding the picture reveals the video beneath
                    // it.
                    tempImage.setVisibility(View.GONE);
                }
            });
            final FastVideoView videoView2 = holder.videoView;
            // Restarting on completion makes the video loop.
            holder.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    videoView2.start();
                }
            });
            // A path is set and playback started only when the fragment reports that scrolling is
            // idle, so fast scrolling does not open a stream for each row passed. Otherwise this
            // bind loads only the picture.
            if (this.fragment.scrollIdle) {
                holder.videoView.setVideoPath(AppUtils.getCdnUrl(((FeedModel) this.feeds.get(position)).getVideo()));
                holder.videoView.start();
            }
            // Any finger lift on the video counts, as on the photo, with the same animation and
            // counting rules.
            holder.videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        int animatePossibility = (int) (Math.random() * 10000.0d);
                        int itemPaddingTop;
                        int itemWidth;
                        int itemId;
                        if (animatePossibility < 500) {
                            itemWidth = 80;
                            itemId = FeedAdapter4.this.fragment.logoIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.logoIcons.length))];
                            itemPaddingTop = 80;
                        } else if (animatePossibility < 1000) {
                            itemWidth = 80;
                            itemId = FeedAdapter4.this.fragment.rabbitIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.rabbitIcons.length))];
                            itemPaddingTop = 80;
                        } else if (animatePossibility < 2000) {
                            itemWidth = 80;
                            itemId = FeedAdapter4.this.fragment.catIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.catIcons.length))];
                            itemPaddingTop = 80;
                        } else if (animatePossibility < 3000) {
                            itemWidth = 80;
                            itemId = FeedAdapter4.this.fragment.bearIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.bearIcons.length))];
                            itemPaddingTop = 80;
                        } else if (animatePossibility < 4000) {
                            itemWidth = 120;
                            itemId = FeedAdapter4.this.fragment.bubbleIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.bubbleIcons.length))];
                            itemPaddingTop = 120;
                        } else {
                            itemWidth = 60;
                            itemId = FeedAdapter4.this.fragment.colorHeartIcons[(int) (Math.random() * ((double) FeedAdapter4.this.fragment.colorHeartIcons.length))];
                            itemPaddingTop = 60;
                        }
                        int randDeg = ((int) (Math.random() * 60.0d)) - 30;
                        int tran_x = ((int) (Math.random() * 200.0d)) - 100;
                        int tran_y = ((int) (Math.random() * 1200.0d)) + 500;
                        ImageView imageView = new ImageView(FeedAdapter4.this.fragment.getActivity());
                        imageView.setImageResource(itemId);
                        imageView.setVisibility(View.INVISIBLE);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
                        lp.leftMargin = (int) (event.getRawX() - ((float) (itemWidth / 2)));
                        lp.topMargin = (int) (event.getRawY() - ((float) (itemPaddingTop / 2)));
                        imageView.setLayoutParams(lp);
                        AnimationSet animationSet = new AnimationSet(true);
                        ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
                        scaleAnim.setDuration(500);
                        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                        alphaAnim.setDuration(3000);
                        RotateAnimation rotateAnim = new RotateAnimation(0.0f, (float) randDeg);
                        rotateAnim.setDuration(750);
                        TranslateAnimation tranAnim = new TranslateAnimation(0.0f, (float) tran_x, 0.0f, (float) (-tran_y));
                        tranAnim.setDuration(2000);
                        animationSet.addAnimation(scaleAnim);
                        animationSet.addAnimation(rotateAnim);
                        animationSet.addAnimation(tranAnim);
                        animationSet.addAnimation(alphaAnim);
                        imageView.startAnimation(animationSet);
                        FeedAdapter4.this.fragment.bearContainer.addView(imageView);
                        FeedAdapter4.this.fragment.pendingUserId = ((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserID();
                        if (((FeedModel) FeedAdapter4.this.feeds.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                            ((FeedModel) FeedAdapter4.this.feeds.get(position)).setLikeCount(((FeedModel) FeedAdapter4.this.feeds.get(position)).getLikeCount() + 1);
                            tempLike.setText(String.valueOf(((FeedModel) FeedAdapter4.this.feeds.get(position)).getLikeCount()) + FeedAdapter4.this.fragment.getString(R.string.home_like));
                            ((FeedModel) FeedAdapter4.this.feeds.get(position)).setLiked(1);
                            tempvv.setImageResource(R.drawable.like_down);
                            if (FeedAdapter4.this.fragment.pendingFeedId.compareTo(((FeedModel) FeedAdapter4.this.feeds.get(position)).getPostID()) == 0) {
                                FeedAdapter4.this.fragment.watchSeconds = FeedAdapter4.this.fragment.watchSeconds + 1;
                            } else {
                                if (FeedAdapter4.this.fragment.watchSeconds != 0) {
                                    FeedAdapter4.this.fragment.app.fetchUserInfo(FeedAdapter4.this.fragment.getActivity(), FeedAdapter4.this.fragment.pendingFeedId, FeedAdapter4.this.fragment.watchSeconds, FeedAdapter4.this.fragment.watchTimeExceeded);
                                }
                                FeedAdapter4.this.fragment.pendingFeedId = ((FeedModel) FeedAdapter4.this.feeds.get(position)).getPostID();
                                FeedAdapter4.this.fragment.watchSeconds = 1;
                            }
                        } else if (((FeedModel) FeedAdapter4.this.feeds.get(position)).getLiked() != 1) {
                            ((FeedModel) FeedAdapter4.this.feeds.get(position)).setLikeCount(((FeedModel) FeedAdapter4.this.feeds.get(position)).getLikeCount() + 1);
                            tempLike.setText(String.valueOf(((FeedModel) FeedAdapter4.this.feeds.get(position)).getLikeCount()) + FeedAdapter4.this.fragment.getString(R.string.home_like));
                            ((FeedModel) FeedAdapter4.this.feeds.get(position)).setLiked(1);
                            tempvv.setImageResource(R.drawable.like_down);
                            if (!FeedAdapter4.this.fragment.app.isLoading()) {
                                LiveApi.likePost(FeedAdapter4.this.fragment.getActivity(), ((FeedModel) FeedAdapter4.this.feeds.get(position)).getPostID(), new SimpleResultListener() {
                                    @Override
                                    public void onResult(boolean ok, String msg) {
                                    }
                                });
                            }
                        }
                    }
                    return true;
                }
            });
        }
        // applyLinks routes taps on mentions, hashtags and URLs found in the caption to the three
        // callbacks below.
        holder.tags.applyLinks(new LinkListener() {
            @Override
            public void onMention(String username) {
                // The mentioned username is resolved through LiveApi.getUserInfo while the
                // progress view shows.
                FeedAdapter4.this.fragment.loadingProgress.setVisibility(View.VISIBLE);
                LiveApi.getUserInfo(FeedAdapter4.this.fragment.getActivity(), username, new UserFollowListener() {
                    @Override
                    public void onResult(boolean ok, String msg, UserModel user) {
                        FeedAdapter4.this.fragment.loadingProgress.setVisibility(View.GONE);
                        // The profile opens only when the lookup succeeds with a non-null user;
                        // otherwise the tap just ends with the progress view hidden.
                        if (ok && user != null) {
                            Intent intent = new Intent();
                            intent.setClass(FeedAdapter4.this.fragment.getActivity(), HomeUserActivity.class);
                            intent.putExtra("title", user.getName());
                            intent.putExtra("picture", user.getPicture());
                            intent.putExtra("isfollowing", user.getIsFollowing());
                            intent.putExtra("post", user.getPostCount());
                            intent.putExtra("follow", user.getFollowerCount());
                            intent.putExtra("following", user.getFollowingCount());
                            intent.putExtra("open", user.getOpenID());
                            intent.putExtra("bio", user.getBio());
                            intent.putExtra("targetUserID", user.getUserID());
                            intent.putExtra("web", user.getWebsite());
                            FeedAdapter4.this.fragment.startActivity(intent);
                        }
                    }
                });
            }

            // A hashtag opens the tag's post list, passing it as the "tag" extra.
            @Override
            public void onHashtag(String hashtag) {
                Intent intent = new Intent();
                intent.setClass(FeedAdapter4.this.fragment.getActivity(), TagPostActivity.class);
                intent.putExtra("tag", hashtag);
                FeedAdapter4.this.fragment.startActivity(intent);
            }

            @Override
            public void onUrl(String url) {
                // Opens the URL with ACTION_VIEW. Any exception, such as no app able to handle the
                // URL, shows the open_uri_error toast instead.
                try {
                    FeedAdapter4.this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    Toast.makeText(FeedAdapter4.this.fragment.getActivity(), FeedAdapter4.this.fragment.getString(R.string.open_uri_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Runs after applyLinks so it acts on the links just applied to the caption.
        this.fragment.removeUnderlineFromLinks(holder.tags);
        // Binding any of the last five positions asks the fragment for the next page of the
        // current mode. With 18 rows, positions 13 through 17 trigger it, since 13 >= 18 - 5, and
        // each such bind makes the call again.
        if (!this.isPrimary.booleanValue()) {
            if (position >= getCount() - 5) {
                this.fragment.loadMoreLikedFeeds(false);
            }
        } else if (position >= getCount() - 5) {
            this.fragment.loadMoreFeeds(false);
        }
        return currentView;
    }
}

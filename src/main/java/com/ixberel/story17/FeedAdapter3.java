/*
 * Binds each row of a profile feed list to one FeedModel: the author, the relative time, the
 * owner-only revenue and view count, the caption, the like and comment counts, and either a square
 * image or a looping video. All the work happens in getView, which reads and writes many fields of
 * the owning ProfileFragment. These include the touch-down point, the batch of repeated likes
 * waiting to be sent, the lists of video views that are playing, and the paging triggers.
 * isMainFeed decides which of the fragment's two sets of video bookkeeping and load-more calls a
 * row uses. Tapping the image, the video or the like button floats an animated icon over the
 * fragment's bearContainer and updates the like count on screen.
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
 * Adapter over its own list of FeedModel references. The owning fragment must already have its
 * inflater, display metrics, icon arrays, image options and containers ready before the list first
 * asks for a view.
 */
class FeedAdapter3 extends BaseAdapter {

    /**
     * Holds its own list, but it is filled with references to the caller's FeedModel objects.
     * Changes made here through setLikeCount and setLiked are therefore seen by anyone else who
     * holds those same objects.
     */
    ArrayList<FeedModel> feeds = new ArrayList<>();

    /**
     * Owning fragment. It supplies the inflater, the string resources and the activity, and it
     * holds the state that rows share with each other.
     */
    final ProfileFragment profileFragment;

    /**
     * Auto-unboxed in getView, so it must not be null. true selects videoViews, feedPageIndex and
     * loadMoreFeeds; false selects likedVideoViews, likedPageIndex and loadMoreLikedFeeds.
     */
    private Boolean isMainFeed;

    //*************** ListAdapter ****************//

    public FeedAdapter3(ProfileFragment profileFragment, ArrayList<FeedModel> arrayList, Boolean bl) {
        // Copies the elements of arrayList into feeds. arrayList must be non-null, because
        // ArrayList.addAll throws NullPointerException on null.
        super();
        this.profileFragment = profileFragment;
        this.feeds.clear();
        this.feeds.addAll(arrayList);
        this.isMainFeed = bl;
    }

    @Override
    public int getCount() {
        // Row count. The paging check at the end of getView also uses it to spot the last five
        // rows.
        return feeds.size();
    }

    /**
     * Replaces the contents of the list in place. It does not call notifyDataSetChanged, so the
     * rows redraw only when the caller asks for it.
     */
    public void setFeeds(ArrayList<FeedModel> arrayList) {
        this.feeds.clear();
        this.feeds.addAll(arrayList);
    }

    @Override
    public Object getItem(int i) {
        // Rows are bound straight from feeds by position, so this returns null for every position
        // and is not used to look up posts.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // A fresh holder is made on each call. For a recycled view it is replaced by the holder
        // stored in the view's tag, so only the first-time path uses this object.
        FeedAdapter3ViewHolder holder = new FeedAdapter3ViewHolder(profileFragment);

        if (view == null) {

            // Inflated with a null parent, so the row's root layout parameters from the XML are
            // not applied against the list.
            view = profileFragment.layoutInflater.inflate(R.layout.home_list_row, null);

            // The holder fields are used by what they show, not by their names. name shows the
            // relative time, timestamp shows the revenue, caption shows the view count, and tags
            // shows the post caption. shareIcon is the like button, saveIcon the comment button,
            // playIcon the More button, and menuIcon the verified badge.
            holder.avatar = (ImageView) view.findViewById(R.id.self);
            holder.username = (TextView) view.findViewById(R.id.name);
            holder.name = (TextView) view.findViewById(R.id.day);
            holder.caption = (TextView) view.findViewById(R.id.view_text);
            holder.timestamp = (TextView) view.findViewById(R.id.money_text);
            holder.image = (TouchImage) view.findViewById(R.id.photo);
            holder.videoView = (FastVideoView) view.findViewById(R.id.video);
            holder.likeIcon = (ImageView) view.findViewById(R.id.vcon);
            holder.commentIcon = (ImageView) view.findViewById(R.id.live);
            holder.tags = (FeedTagTextView) view.findViewById(R.id.dio);
            holder.likeCount = (TextView) view.findViewById(R.id.like_text);
            holder.commentCount = (TextView) view.findViewById(R.id.comment_text);
            holder.shareIcon = (ImageView) view.findViewById(R.id.btn_like);
            holder.saveIcon = (ImageView) view.findViewById(R.id.btn_comment);
            holder.playIcon = (ImageView) view.findViewById(R.id.btn_more);
            holder.container = (LinearLayout) view.findViewById(R.id.down_layout);
            holder.menuIcon = (ImageView) view.findViewById(R.id.verifie);

            // The stored holder lets recycled views skip the findViewById lookups on later binds.
            view.setTag(holder);

        } else {

            holder = (FeedAdapter3ViewHolder) view.getTag();

        }

        // verified
        if (feeds.get(i).getUserInfo().getIsVerified() == 1) {

            // Only the value 1 counts as verified. Each property is set in both branches because a
            // recycled row would otherwise keep the state of the post it showed before.
            holder.menuIcon.setVisibility(View.VISIBLE);

        } else {

            holder.menuIcon.setVisibility(View.GONE);

        }

        // Status
        holder.container.setVisibility(View.VISIBLE);
        // These two are forced to the same state on every bind, whatever the post.
        holder.commentIcon.setVisibility(View.GONE);

        // The author's OpenID goes in the username slot. AppUtils.getTimeAgo turns the post
        // timestamp into the relative text shown in the second slot.
        holder.username.setText(feeds.get(i).getUserInfo().getOpenID());
        holder.name.setText(AppUtils.getTimeAgo(feeds.get(i).getTimestamp()));

        // Current User & Revenue
        if (feeds.get(i).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {

            // A post is the current user's when its user id equals the USER_ID preference, which
            // defaults to an empty string when it is not set.
            holder.timestamp.setVisibility(View.VISIBLE);

            String currencyDisplay = AppUtils.getCurrencyCode();
            // Revenue is converted to the display currency by multiplying by the rate. For
            // example, a total of 3 at a rate of 0.25 gives 0.75.
            double moneyDisplay = (double) feeds.get(i).getTotalRevenue() * AppUtils.getCurrencyRate();

            // The pattern keeps at most four decimals and drops trailing zeros. 12.345678 becomes
            // "12.3457", 2.5 becomes "2.5" and 0.0 becomes "0"; the currency code is then appended
            // after a space.
            DecimalFormat df = new DecimalFormat("#.####");
            String value_Formatted = df.format(moneyDisplay) + " " + currencyDisplay;

            holder.timestamp.setText(value_Formatted);

            // The view count is joined directly to the resource text, with no separator added
            // here.
            holder.caption.setText(String.valueOf(feeds.get(i).getViewCount()) + profileFragment.getString(R.string.home_views));
            holder.caption.setVisibility(View.VISIBLE);

        } else {

            // Other users' posts never show revenue or view count.
            holder.timestamp.setVisibility(View.GONE);
            holder.caption.setVisibility(View.GONE);

        }

        // Caption
        if (feeds.get(i).getCaption().length() != 0) {

            // The caption is shown only when it is non-empty. getCaption must not return null,
            // since length() is called on it.
            holder.tags.setVisibility(View.VISIBLE);
            holder.tags.setText(feeds.get(i).getCaption());

        } else {

            holder.tags.setVisibility(View.GONE);

        }

        // Count
        holder.likeCount.setText(String.valueOf(feeds.get(i).getLikeCount()) + profileFragment.getString(R.string.home_like));
        // Counts are rebuilt from the model on every bind, so the local increments made by the tap
        // handlers survive recycling.
        holder.commentCount.setText(String.valueOf(feeds.get(i).getCommentCount()) + profileFragment.getString(R.string.home_comment));

        // Post owner's ID
        final String userID = feeds.get(i).getUserID();

        // Like count
        if (userID.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {

            // Only the owner's rows make the like count open the list of likers, passing the post
            // id and the owner id.
            holder.likeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listeners capture the position i and read feeds.get(i) when tapped, not
                    // when bound. If setFeeds changes the list first, the tap acts on whatever
                    // post is at that position by then.
                    Intent intent = new Intent();
                    intent.setClass(profileFragment.getActivity(), PostLikerActivity.class);
                    intent.putExtra("post_id", feeds.get(i).getPostID());
                    intent.putExtra("user_id", feeds.get(i).getUserID());
                    profileFragment.startActivity(intent);
                }
            });

        } else {

            // Cleared so that a recycled row that was once an owner row does not keep opening the
            // liker list.
            holder.likeCount.setOnClickListener(null);

        }

        // Comment count
        holder.commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the comment count and the comment button open the comment screen for the
                // post. The user_id extra is added only when the post belongs to the current user.
                Intent intent = new Intent();
                intent.setClass(profileFragment.getActivity(), HomeCommentActivity.class);
                intent.putExtra("post_id", feeds.get(i).getPostID());
                if (feeds.get(i).getUserID().compareTo(AppUtils.preferences.getString("USER_ID","")) == 0) {
                    intent.putExtra("user_id", feeds.get(i).getUserID());
                }
                profileFragment.startActivity(intent);
            }
        });

        // Like icon
        if (feeds.get(i).getLiked() == 0) {

            // A liked value of 0 shows the selector drawable; any other value shows the pressed
            // like drawable.
            holder.shareIcon.setImageResource(R.drawable.btn_like_selector);

        } else {

            holder.shareIcon.setImageResource(R.drawable.like_down);

        }

        // Like button
        final TextView likeCountView = holder.likeCount;
        // Captured as finals so the touch handlers below can update the count text and the like
        // icon of this row directly.
        final ImageView likeIcon = holder.shareIcon;

        if (userID.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
            // On the owner's rows the like button opens the liker list instead of liking the post.
            holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(profileFragment.getActivity(), PostLikerActivity.class);
                    intent.putExtra("post_id", feeds.get(i).getPostID());
                    intent.putExtra("user_id", feeds.get(i).getUserID());
                    profileFragment.startActivity(intent);
                }
            });
            // Cleared because a touch listener that returns true takes every event, and the click
            // listener just set would never fire. A row recycled from another user's post would
            // still carry that listener.
            holder.shareIcon.setOnTouchListener(null);
        } else {
            holder.shareIcon.setOnClickListener(null);
            holder.shareIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The down point is kept in fragment fields: Y in scrollOffset and X in
                    // lastScrollOffset. Only one gesture is tracked at a time across all rows.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        profileFragment.scrollOffset = motionEvent.getY();
                        profileFragment.lastScrollOffset = motionEvent.getX();
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // Straight-line distance between the down and up points. Down at (100,200)
                        // and up at (110,220) gives about 22.4 and counts as a tap. Up at
                        // (130,240) gives 50 and is ignored as a drag.
                        double distance = Math.sqrt(Math.pow((double) profileFragment.lastScrollOffset - motionEvent.getX(), 2) + Math.pow((double) profileFragment.scrollOffset - motionEvent.getY(), 2));
                        if (distance < 30) {

                            // random runs from 0 to 9999, so each bucket in the table below covers
                            // its share of that range. Inside a bucket,
                            // (int)(Math.random()*length) picks any index from 0 to length-1 with
                            // equal odds. Every icon array must be non-empty, or index 0 throws.
                            int random = (int)(Math.random() * 10000);

                            int id, width, height;

                            // 0-500(0-5%) logo, 500-1000(5-10%) rabbit, 1000-2000(10-20%) cat, 2000-3000(20-30%) bear, 3000-4000(30-40%) bubble, 4000-10000(40-100%) heart

                            if (random < 500) {
                                // width and height are used only to centre the icon on the finger;
                                // they are not applied as the icon's size.
                                id = profileFragment.logoIcons[(int)(Math.random()*profileFragment.logoIcons.length)];
                                width = 80;
                                height = 80;
                            }  else if (random < 1000) {
                                id = profileFragment.rabbitIcons[(int)(Math.random()*profileFragment.rabbitIcons.length)];
                                width = 80;
                                height = 80;
                            }  else if (random < 2000) {
                                id = profileFragment.catIcons[(int)(Math.random()*profileFragment.catIcons.length)];
                                width = 80;
                                height = 80;
                            } else if (random < 3000) {
                                id = profileFragment.bearIcons[(int)(Math.random()*profileFragment.bearIcons.length)];
                                width = 80;
                                height = 80;
                            } else if (random < 4000) {
                                id = profileFragment.bubbleIcons[(int)(Math.random()*profileFragment.bubbleIcons.length)];
                                width = 120;
                                height = 120;
                            } else {
                                id = profileFragment.colorHeartIcons[(int)(Math.random()*profileFragment.colorHeartIcons.length)];
                                width = 60;
                                height = 60;
                            }

                            // rotation ranges from -30 to 29 degrees and translateX from -100 to
                            // 99 pixels. translateY ranges from 500 to 1699 and is negated below,
                            // so the icon always drifts upward.
                            int rotation = (int)(Math.random()*60)-30;
                            int translateX = (int)(Math.random()*200)-100;
                            int translateY = (int)(Math.random()*1200)+500;

                            ImageView icon = new ImageView(profileFragment.getActivity());
                            icon.setImageResource(id);
                            // Left invisible on purpose: a parent still draws a child while an
                            // animation is attached, so the icon shows during the animation and
                            // stays hidden after the set ends.
                            icon.setVisibility(View.INVISIBLE);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // getRawX and getRawY are screen coordinates, so they become margins
                            // inside bearContainer. Example: rawX 540 with width 80 gives
                            // leftMargin 500. The icon lands under the finger when the container's
                            // origin matches the screen's top-left.
                            params.leftMargin = (int)(motionEvent.getRawX() - (width/2));
                            params.topMargin = (int)(motionEvent.getRawY() - (height/2));
                            icon.setLayoutParams(params);

                            // All four animations start together and share one interpolator. The
                            // set lasts as long as its longest member, the 3000 ms fade.
                            AnimationSet animSet = new AnimationSet(true);

                            // Grows from nothing to full size about the icon's centre in half a
                            // second.
                            ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                            scale.setDuration(500);
                            AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
                            fade.setDuration(3000);
                            // With no pivot given, this rotation turns about the icon's top-left
                            // corner.
                            RotateAnimation rotate = new RotateAnimation(0.0f, (float)rotation);
                            rotate.setDuration(750);
                            TranslateAnimation translate = new TranslateAnimation(0.0f, (float)translateX, 0.0f, -(float)translateY);
                            translate.setDuration(2000);

                            animSet.addAnimation(scale);
                            animSet.addAnimation(rotate);
                            animSet.addAnimation(translate);
                            animSet.addAnimation(fade);

                            icon.startAnimation(animSet);

                            // The icon is added after its animation is set, and the animation
                            // begins on the first frame the icon is drawn.
                            profileFragment.bearContainer.addView(icon);

                            // Records the author of the last tapped post on every tap, whichever
                            // branch follows.
                            profileFragment.pendingUserId = feeds.get(i).getUserID();
                            if (feeds.get(i).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {

                                // Count
                                int counter = feeds.get(i).getLikeCount() + 1;
                                // On another user's post every tap adds one to the displayed
                                // count, with no limit, and marks the post as liked on screen.
                                feeds.get(i).setLikeCount(counter);
                                likeCountView.setText(String.valueOf(feeds.get(i).getLikeCount()) + profileFragment.getString(R.string.home_like));
                                // Icon
                                feeds.get(i).setLiked(1);
                                likeIcon.setImageResource(R.drawable.like_down);

                                // Batch repeated likes on the same post
                                if (profileFragment.pendingFeedId.compareTo(feeds.get(i).getPostID()) == 0) {
                                    // Taps on the same post raise watchSeconds. Tapping a
                                    // different post first sends the pending post and its count
                                    // through app.fetchUserInfo, then starts a new batch at 1. For
                                    // example, the taps A, A, A, B send (A, 3) and leave B pending
                                    // with 1. pendingFeedId must be non-null for compareTo.
                                    profileFragment.watchSeconds++;
                                } else {
                                    if (profileFragment.watchSeconds != 0) {
                                        profileFragment.app.fetchUserInfo(profileFragment.getActivity(), profileFragment.pendingFeedId, profileFragment.watchSeconds, profileFragment.watchTimeExceeded);
                                    }
                                    profileFragment.pendingFeedId = feeds.get(i).getPostID();
                                    profileFragment.watchSeconds = 1;
                                }

                            } else {
                                // 1 like only
                                if (feeds.get(i).getLiked() != 1) {

                                    // Count
                                    int counter = feeds.get(i).getLikeCount() + 1;
                                    // On the current user's own post the count rises only once,
                                    // while liked is not 1. The count goes up on screen even if
                                    // the request below is skipped.
                                    feeds.get(i).setLikeCount(counter);
                                    likeCountView.setText(String.valueOf(feeds.get(i).getLikeCount()) + profileFragment.getString(R.string.home_like));
                                    // Icon
                                    feeds.get(i).setLiked(1);
                                    likeIcon.setImageResource(R.drawable.like_down);

                                    // likePost is sent only when the app is not loading. Its
                                    // result is ignored, so the count on screen is never rolled
                                    // back.
                                    if (!profileFragment.app.isLoading()) {
                                        LiveApi.likePost(profileFragment.getActivity(), feeds.get(i).getPostID(), new SimpleResultListener() {
                                            @Override
                                            public void onResult(boolean success, String error) {
                                            }
                                        });
                                    }
                                }
                            }

                        }
                    }
                    // Every event is consumed, so no click listener on this view can fire while
                    // this touch listener is set.
                    return true;
                }
            });
        }

        // Comment button
        holder.saveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(profileFragment.getActivity(), HomeCommentActivity.class);
                intent.putExtra("post_id", feeds.get(i).getPostID());
                if (feeds.get(i).getUserID().compareTo(AppUtils.preferences.getString("USER_ID","")) == 0) {
                    intent.putExtra("user_id", feeds.get(i).getUserID());
                }
                profileFragment.startActivity(intent);
            }
        });

        // More
        if (userID.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {

            // Owner rows show the More button. Its dialog lists two entries taken from the
            // fragment's shared pathPair array.
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This listener is set only on owner rows, so the block label is used only if
                    // the stored USER_ID has changed since the row was bound.
                    if (userID.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
                        profileFragment.pathPair[0] = profileFragment.getString(R.string.post_delete);
                    } else {
                        profileFragment.pathPair[0] = profileFragment.getString(R.string.post_block);
                    }
                    profileFragment.pathPair[1] = profileFragment.getString(R.string.post_share);
                    // pathPair belongs to the fragment and is rewritten before each dialog. Every
                    // entry it holds is shown as an item.
                    AlertDialog.Builder builder = new AlertDialog.Builder(profileFragment.getActivity()).setTitle(profileFragment.getString(R.string.more)).setItems(profileFragment.pathPair, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Item 0 deletes the post if the current user still owns it. Any other
                            // item shares the author's OpenID, placed between two resource
                            // strings.
                            if (which == 0) {
                                if (userID.compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
                                    // After a successful delete, the first page of the user's
                                    // posts is fetched again. It replaces the fragment's list and
                                    // shows it in single-column list mode.
                                    LiveApi.deletePost(profileFragment.getActivity(), feeds.get(i).getPostID(), new OutcomeCallback() {
                                        @Override
                                        public void onResult(boolean success, String error) {
                                            if (success) {

                                                profileFragment.loadingProgress.setVisibility(View.VISIBLE);

                                                // The 18 passed here is the size compared at the
                                                // end: a reply with fewer than 18 posts marks that
                                                // there are no more to load.
                                                LiveApi.getUserPost(profileFragment.getActivity(), profileFragment.accountId, Integer.MAX_VALUE, 18, new FeedListFetchListener() {
                                                    @Override
                                                    public void onResult(boolean success, String error, ArrayList<FeedModel> posts) {
                                                        profileFragment.loadingProgress.setVisibility(View.GONE);
                                                        // isAdded() is checked because the fragment may have
                                                        // gone away while the request ran. If the result is
                                                        // empty, the current list is left as it is.
                                                        if (profileFragment.isAdded() && success) {

                                                            if (posts != null && posts.size() != 0) {

                                                                // Paging flags are reset before the list is
                                                                // replaced, so loading more starts fresh from this
                                                                // page.
                                                                profileFragment.noDataView.setVisibility(View.GONE);
                                                                profileFragment.isLoadingFeeds = false;
                                                                profileFragment.noMoreFeeds = false;

                                                                // The fragment's own feedList is emptied and
                                                                // refilled. The new adapter built below is given
                                                                // that list, not this adapter's copy.
                                                                profileFragment.feedList.clear();
                                                                profileFragment.feedList.addAll(posts);

                                                                // The three tab icons are set to show the list tab
                                                                // as active, matching viewMode 1 and the single
                                                                // column set below.
                                                                profileFragment.gridButton.setImageResource(R.drawable.profile_grid);
                                                                profileFragment.listButton.setImageResource(R.drawable.profile_list_active);
                                                                profileFragment.likeButton.setImageResource(R.drawable.profile_like);

                                                                if (profileFragment.listAdapter != null) {
                                                                    profileFragment.listAdapter = null;
                                                                }

                                                                // The grid gets a FeedAdapter4, not this class, so
                                                                // this adapter no longer backs that grid after a
                                                                // delete.
                                                                profileFragment.listAdapter = new FeedAdapter4(profileFragment, profileFragment.feedList, true);

                                                                profileFragment.feedGrid.setAdapter(profileFragment.listAdapter);
                                                                profileFragment.viewMode = 1;
                                                                ((HeaderGridView) profileFragment.feedGrid.getRefreshableView()).setNumColumns(1);

                                                                // Example: a reply of 12 posts sets noMoreFeeds, so
                                                                // later load-more calls can see that the end has
                                                                // been reached.
                                                                if (posts.size() < 18) {
                                                                    profileFragment.noMoreFeeds = true;
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                            } else {
                                                // A failed delete only shows a toast; the row stays
                                                // as it is.
                                                Toast.makeText(profileFragment.getActivity(), profileFragment.getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            } else {
                                // A share chooser opens with a fixed subject and title; only the
                                // body changes with the post's author.
                                profileFragment.shareText(profileFragment.getString(R.string.share_subject), profileFragment.getString(R.string.share_body1) + feeds.get(i).getUserInfo().getOpenID() + profileFragment.getString(R.string.share_body2), profileFragment.getString(R.string.share_title));
                            }
                        }
                    });

                    builder.show();
                }
            });

        } else {

            // Other users' rows hide the More button, so its delete and share dialog can be opened
            // only from the owner's rows.
            holder.playIcon.setVisibility(View.GONE);

        }

        // User Picture
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + feeds.get(i).getUserInfo().getPicture()), holder.avatar, profileFragment.avatarImageOptions);

        // User name & avatar
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            // The avatar is loaded just above from the CDN path of the author's picture name with
            // a THUMBNAIL_ prefix. Both it and the username open the author's profile screen with
            // the fields it needs, but only for other users; taps on the current user's own name
            // or avatar do nothing.
            @Override
            public void onClick(View view) {
                if(feeds.get(i).getUserID().compareTo(AppUtils.preferences.getString("USER_ID","")) != 0) {
                    Intent intent = new Intent();
                    intent.setClass(profileFragment.getActivity(), HomeUserActivity.class);
                    // userInfo
                    intent.putExtra("title", feeds.get(i).getUserInfo().getName());
                    intent.putExtra("picture", feeds.get(i).getUserInfo().getPicture());
                    intent.putExtra("isfollowing", feeds.get(i).getUserInfo().getIsFollowing());
                    intent.putExtra("post", feeds.get(i).getUserInfo().getPostCount());
                    intent.putExtra("follow", feeds.get(i).getUserInfo().getFollowerCount());
                    intent.putExtra("following", feeds.get(i).getUserInfo().getFollowingCount());
                    intent.putExtra("open", feeds.get(i).getUserInfo().getOpenID());
                    intent.putExtra("bio", feeds.get(i).getUserInfo().getBio());
                    intent.putExtra("targetUserID", feeds.get(i).getUserInfo().getUserID());
                    intent.putExtra("web", feeds.get(i).getUserInfo().getWebsite());
                    profileFragment.startActivity(intent);

                }
            }
        });

        holder.username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(feeds.get(i).getUserID().compareTo(AppUtils.preferences.getString("USER_ID","")) != 0) {
                    Intent intent = new Intent();
                    intent.setClass(profileFragment.getActivity(), HomeUserActivity.class);
                    // userInfo
                    intent.putExtra("title", feeds.get(i).getUserInfo().getName());
                    intent.putExtra("picture", feeds.get(i).getUserInfo().getPicture());
                    intent.putExtra("isfollowing", feeds.get(i).getUserInfo().getIsFollowing());
                    intent.putExtra("post", feeds.get(i).getUserInfo().getPostCount());
                    intent.putExtra("follow", feeds.get(i).getUserInfo().getFollowerCount());
                    intent.putExtra("following",feeds.get(i).getUserInfo().getFollowingCount());
                    intent.putExtra("open", feeds.get(i).getUserInfo().getOpenID());
                    intent.putExtra("bio", feeds.get(i).getUserInfo().getBio());
                    intent.putExtra("targetUserID", feeds.get(i).getUserInfo().getUserID());
                    intent.putExtra("web", feeds.get(i).getUserInfo().getWebsite());
                    profileFragment.startActivity(intent);

                }
            }
        });

        // Video bookkeeping. The page index holds the position of the last video row that was
        // bound. Binding a row two or more positions away from it pauses every tracked video and
        // empties the list. With the last video at 3, binding 5 or 1 pauses them all, while
        // binding 4 or 2 leaves them playing.
        if (isMainFeed) {
            if (profileFragment.feedPageIndex >= i + 2 || profileFragment.feedPageIndex <= i - 2) {
                for (int ii = 0; ii < profileFragment.videoViews.size(); ii++) {
                    if (profileFragment.videoViews.get(ii) != null && profileFragment.videoViews.get(ii).isPlaying()) {
                        profileFragment.videoViews.get(ii).pause();
                    }
                }
                // The list is emptied after pausing, so only video rows bound from now on are
                // tracked.
                profileFragment.videoViews.clear();
            }
        } else {
            if (profileFragment.likedPageIndex >= i + 2 || profileFragment.likedPageIndex <= i - 2) {
                for (int ii = 0; ii < profileFragment.likedVideoViews.size(); ii++) {
                    if (profileFragment.likedVideoViews.get(ii) != null && profileFragment.likedVideoViews.get(ii).isPlaying()) {
                        profileFragment.likedVideoViews.get(ii).pause();
                    }
                }
                profileFragment.likedVideoViews.clear();
            }
        }

        // Both listeners are cleared first because image rows set a touch listener on this view,
        // and a recycled video row must not inherit it.
        holder.image.setOnClickListener(null);
        holder.image.setOnTouchListener(null);

        // Only the exact type "image" counts as an image post; any other type is handled as a
        // video.
        if (feeds.get(i).getType().compareTo("image") == 0) {

            holder.image.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);

            // likeIcon is shown only on video rows.
            holder.likeIcon.setVisibility(View.GONE);

            // The image is made square, with both sides equal to the screen width in pixels.
            holder.image.getLayoutParams().width = profileFragment.displayMetrics.widthPixels;
            holder.image.getLayoutParams().height = profileFragment.displayMetrics.widthPixels;
            // An OutOfMemoryError or exception thrown while displayImage is being called falls
            // back to the large placeholder drawable.
            try {
                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(feeds.get(i).getPicture()), holder.image, profileFragment.largeImageOptions);
            } catch (OutOfMemoryError error) {
                holder.image.setImageResource(R.drawable.placehold_l);
            } catch (Exception e) {
                holder.image.setImageResource(R.drawable.placehold_l);
            }

            // Image taps follow the same steps as the like button's tap branch, but there is no
            // distance check: any ACTION_UP, including the end of a drag, counts as a like.
            holder.image.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                        int random = (int)(Math.random() * 10000);

                        int id, width, height;

                        // 0-500(0-5%) logo, 500-1000(5-10%) rabbit, 1000-2000(10-20%) cat, 2000-3000(20-30%) bear, 3000-4000(30-40%) bubble, 4000-10000(40-100%) heart

                        if (random < 500) {
                            id = profileFragment.logoIcons[(int)(Math.random()*profileFragment.logoIcons.length)];
                            width = 80;
                            height = 80;
                        }  else if (random < 1000) {
                            id = profileFragment.rabbitIcons[(int)(Math.random()*profileFragment.rabbitIcons.length)];
                            width = 80;
                            height = 80;
                        }  else if (random < 2000) {
                            id = profileFragment.catIcons[(int)(Math.random()*profileFragment.catIcons.length)];
                            width = 80;
                            height = 80;
                        } else if (random < 3000) {
                            id = profileFragment.bearIcons[(int)(Math.random()*profileFragment.bearIcons.length)];
                            width = 80;
                            height = 80;
                        } else if (random < 4000) {
                            id = profileFragment.bubbleIcons[(int)(Math.random()*profileFragment.bubbleIcons.length)];
                            width = 120;
                            height = 120;
                        } else {
                            id = profileFragment.colorHeartIcons[(int)(Math.random()*profileFragment.colorHeartIcons.length)];
                            width = 60;
                            height = 60;
                        }

                        int rotation = (int)(Math.random()*60)-30;
                        int translateX = (int)(Math.random()*200)-100;
                        int translateY = (int)(Math.random()*1200)+500;

                        ImageView icon = new ImageView(profileFragment.getActivity());
                        icon.setImageResource(id);
                        icon.setVisibility(View.INVISIBLE);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = (int)(motionEvent.getRawX() - (width/2));
                        params.topMargin = (int)(motionEvent.getRawY() - (height/2));
                        icon.setLayoutParams(params);

                        AnimationSet animSet = new AnimationSet(true);

                        ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                        scale.setDuration(500);
                        AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
                        fade.setDuration(3000);
                        RotateAnimation rotate = new RotateAnimation(0.0f, (float)rotation);
                        rotate.setDuration(750);
                        TranslateAnimation translate = new TranslateAnimation(0.0f, (float)translateX, 0.0f, -(float)translateY);
                        translate.setDuration(2000);

                        animSet.addAnimation(scale);
                        animSet.addAnimation(rotate);
                        animSet.addAnimation(translate);
                        animSet.addAnimation(fade);

                        icon.startAnimation(animSet);

                        profileFragment.bearContainer.addView(icon);

                        profileFragment.pendingUserId = feeds.get(i).getUserID();
                        if (feeds.get(i).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {

                            // Count
                            int counter = feeds.get(i).getLikeCount() + 1;
                            feeds.get(i).setLikeCount(counter);
                            likeCountView.setText(String.valueOf(feeds.get(i).getLikeCount()) + profileFragment.getString(R.string.home_like));
                            // Icon
                            feeds.get(i).setLiked(1);
                            likeIcon.setImageResource(R.drawable.like_down);

                            // Batch repeated likes on the same post
                            if (profileFragment.pendingFeedId.compareTo(feeds.get(i).getPostID()) == 0) {
                                profileFragment.watchSeconds++;
                            } else {
                                if (profileFragment.watchSeconds != 0) {
                                    profileFragment.app.fetchUserInfo(profileFragment.getActivity(), profileFragment.pendingFeedId, profileFragment.watchSeconds, profileFragment.watchTimeExceeded);
                                }
                                profileFragment.pendingFeedId = feeds.get(i).getPostID();
                                profileFragment.watchSeconds = 1;
                            }

                        } else {
                            // 1 like only
                            if (feeds.get(i).getLiked() != 1) {

                                // Count
                                int counter = feeds.get(i).getLikeCount() + 1;
                                feeds.get(i).setLikeCount(counter);
                                likeCountView.setText(String.valueOf(feeds.get(i).getLikeCount()) + profileFragment.getString(R.string.home_like));
                                // Icon
                                feeds.get(i).setLiked(1);
                                likeIcon.setImageResource(R.drawable.like_down);

                                if (!profileFragment.app.isLoading()) {
                                    LiveApi.likePost(profileFragment.getActivity(), feeds.get(i).getPostID(), new SimpleResultListener() {
                                        @Override
                                        public void onResult(boolean success, String error) {
                                        }
                                    });
                                }
                            }
                        }

                    }
                    return true;
                }
            });

        } else {

            // The row's video view is registered in the fragment's list for its feed kind, and
            // this position becomes the reference for the distance check above on later binds.
            if (isMainFeed) {
                profileFragment.feedPageIndex = i;
                profileFragment.videoViews.add(holder.videoView);
            } else {
                profileFragment.likedPageIndex = i;
                profileFragment.likedVideoViews.add(holder.videoView);
            }

            // The image stays visible beneath the video as a poster until the player is prepared.
            holder.image.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.VISIBLE);

            holder.likeIcon.setVisibility(View.VISIBLE);

            // The video and its poster are both made square at screen width, so they cover the
            // same area.
            holder.videoView.getLayoutParams().width = profileFragment.displayMetrics.widthPixels;
            holder.videoView.getLayoutParams().height = profileFragment.displayMetrics.widthPixels;
            holder.image.getLayoutParams().width = profileFragment.displayMetrics.widthPixels;
            holder.image.getLayoutParams().height = profileFragment.displayMetrics.widthPixels;
            try {
                ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(feeds.get(i).getPicture()), holder.image, profileFragment.largeImageOptions);
            } catch (OutOfMemoryError error) {
                holder.image.setImageResource(R.drawable.placehold_l);
            } catch (Exception e) {
                holder.image.setImageResource(R.drawable.placehold_l);
            }

            final TouchImage placeholder = holder.image;
            holder.videoView.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Hides the poster once the video is ready, so the first frame replaces it.
                    placeholder.setVisibility(View.GONE);
                }
            });
            final FastVideoView video = holder.videoView;
            holder.videoView.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Restarting on completion makes the video loop for as long as the view keeps
                    // playing.
                    video.start();
                }
            });

            // The path is set and playback started only while the fragment reports that scrolling
            // is idle. Otherwise this bind shows just the poster.
            if (profileFragment.scrollIdle) {
                holder.videoView.setVideoPath(AppUtils.getCdnUrl(feeds.get(i).getVideo()));
                holder.videoView.start();
            }

            // Video taps repeat the image tap handling exactly, including the lack of a distance
            // check.
            holder.videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                        int random = (int)(Math.random() * 10000);

                        int id, width, height;

                        // 0-500(0-5%) logo, 500-1000(5-10%) rabbit, 1000-2000(10-20%) cat, 2000-3000(20-30%) bear, 3000-4000(30-40%) bubble, 4000-10000(40-100%) heart

                        if (random < 500) {
                            id = profileFragment.logoIcons[(int)(Math.random()*profileFragment.logoIcons.length)];
                            width = 80;
                            height = 80;
                        }  else if (random < 1000) {
                            id = profileFragment.rabbitIcons[(int)(Math.random()*profileFragment.rabbitIcons.length)];
                            width = 80;
                            height = 80;
                        }  else if (random < 2000) {
                            id = profileFragment.catIcons[(int)(Math.random()*profileFragment.catIcons.length)];
                            width = 80;
                            height = 80;
                        } else if (random < 3000) {
                            id = profileFragment.bearIcons[(int)(Math.random()*profileFragment.bearIcons.length)];
                            width = 80;
                            height = 80;
                        } else if (random < 4000) {
                            id = profileFragment.bubbleIcons[(int)(Math.random()*profileFragment.bubbleIcons.length)];
                            width = 120;
                            height = 120;
                        } else {
                            id = profileFragment.colorHeartIcons[(int)(Math.random()*profileFragment.colorHeartIcons.length)];
                            width = 60;
                            height = 60;
                        }

                        int rotation = (int)(Math.random()*60)-30;
                        int translateX = (int)(Math.random()*200)-100;
                        int translateY = (int)(Math.random()*1200)+500;

                        ImageView icon = new ImageView(profileFragment.getActivity());
                        icon.setImageResource(id);
                        icon.setVisibility(View.INVISIBLE);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = (int)(motionEvent.getRawX() - (width/2));
                        params.topMargin = (int)(motionEvent.getRawY() - (height/2));
                        icon.setLayoutParams(params);

                        AnimationSet animSet = new AnimationSet(true);

                        ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                        scale.setDuration(500);
                        AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
                        fade.setDuration(3000);
                        RotateAnimation rotate = new RotateAnimation(0.0f, (float)rotation);
                        rotate.setDuration(750);
                        TranslateAnimation translate = new TranslateAnimation(0.0f, (float)translateX, 0.0f, -(float)translateY);
                        translate.setDuration(2000);

                        animSet.addAnimation(scale);
                        animSet.addAnimation(rotate);
                        animSet.addAnimation(translate);
                        animSet.addAnimation(fade);

                        icon.startAnimation(animSet);

                        profileFragment.bearContainer.addView(icon);

                        profileFragment.pendingUserId = feeds.get(i).getUserID();
                        if (feeds.get(i).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {

                            // Count
                            int counter = feeds.get(i).getLikeCount() + 1;
                            feeds.get(i).setLikeCount(counter);
                            likeCountView.setText(String.valueOf(feeds.get(i).getLikeCount()) + profileFragment.getString(R.string.home_like));
                            // Icon
                            feeds.get(i).setLiked(1);
                            likeIcon.setImageResource(R.drawable.like_down);

                            // Batch repeated likes on the same post
                            if (profileFragment.pendingFeedId.compareTo(feeds.get(i).getPostID()) == 0) {
                                profileFragment.watchSeconds++;
                            } else {
                                if (profileFragment.watchSeconds != 0) {
                                    profileFragment.app.fetchUserInfo(profileFragment.getActivity(), profileFragment.pendingFeedId, profileFragment.watchSeconds, profileFragment.watchTimeExceeded);
                                }
                                profileFragment.pendingFeedId = feeds.get(i).getPostID();
                                profileFragment.watchSeconds = 1;
                            }

                        } else {
                            // 1 like only
                            if (feeds.get(i).getLiked() != 1) {

                                // Count
                                int counter = feeds.get(i).getLikeCount() + 1;
                                feeds.get(i).setLikeCount(counter);
                                likeCountView.setText(String.valueOf(feeds.get(i).getLikeCount()) + profileFragment.getString(R.string.home_like));
                                // Icon
                                feeds.get(i).setLiked(1);
                                likeIcon.setImageResource(R.drawable.like_down);

                                if (!profileFragment.app.isLoading()) {
                                    LiveApi.likePost(profileFragment.getActivity(), feeds.get(i).getPostID(), new SimpleResultListener() {
                                        @Override
                                        public void onResult(boolean success, String error) {
                                        }
                                    });
                                }
                            }
                        }

                    }
                    return true;
                }
            });
        }

        // Sets up the links in the caption. A hashtag opens the tag's post list; a mention looks
        // up the user before opening their profile; a URL is handed to the system with
        // ACTION_VIEW.
        holder.tags.applyLinks(new LinkListener() {
            @Override
            public void onHashtag(String str) {
                Intent intent = new Intent();
                intent.setClass(profileFragment.getActivity(), TagPostActivity.class);
                intent.putExtra("tag", str);
                profileFragment.startActivity(intent);
            }

            @Override
            public void onMention(String str) {
                // The progress view is shown before the lookup and hidden in the callback whether
                // or not it succeeds. A failed or empty lookup opens nothing.
                profileFragment.loadingProgress.setVisibility(View.VISIBLE);
                LiveApi.getUserInfo(profileFragment.getActivity(), str, new UserFollowListener() {
                    @Override
                    public void onResult(boolean success, String error, UserModel userInfo) {
                        profileFragment.loadingProgress.setVisibility(View.GONE);
                        // userInfo
                        if (success && userInfo != null) {
                            Intent intent = new Intent();
                            intent.setClass(profileFragment.getActivity(), HomeUserActivity.class);
                            intent.putExtra("title", userInfo.getName());
                            intent.putExtra("picture", userInfo.getPicture());
                            intent.putExtra("isfollowing", userInfo.getIsFollowing());
                            intent.putExtra("post", userInfo.getPostCount());
                            intent.putExtra("follow", userInfo.getFollowerCount());
                            intent.putExtra("following", userInfo.getFollowingCount());
                            intent.putExtra("open", userInfo.getOpenID());
                            intent.putExtra("bio", userInfo.getBio());
                            intent.putExtra("targetUserID", userInfo.getUserID());
                            intent.putExtra("web", userInfo.getWebsite());
                            profileFragment.startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onUrl(String str) {
                try {
                    Uri uri = Uri.parse(str);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    profileFragment.startActivity(intent);
                } catch (Exception e) {
                    // startActivity throws ActivityNotFoundException when no app can open the
                    // link, and that case, along with any other exception, ends in this toast.
                    Toast.makeText(profileFragment.getActivity(), profileFragment.getString(R.string.open_uri_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Runs after applyLinks on every bind, so each recycled row goes through both steps again
        // for its new caption.
        profileFragment.removeUnderlineFromLinks(holder.tags);

        if (isMainFeed) {
            // Any bind within the last five positions asks the fragment for more posts. With 20
            // rows, positions 15 to 19 trigger it. With fewer than five rows, getCount()-5 is
            // negative and every row triggers it.
            if (i >= getCount() - 5) {
                profileFragment.loadMoreFeeds(false);
            }
        } else {
            if (i >= getCount() - 5) {
                profileFragment.loadMoreLikedFeeds(false);
            }
        }
        // The returned view is the recycled one when it was given, otherwise the newly inflated
        // one.
        return view;
    }
}

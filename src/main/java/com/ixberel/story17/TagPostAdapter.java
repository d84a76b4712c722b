/*
 * Binds each post in the activity's feed list to one list row, showing author, time, caption,
 * picture, like and comment counts, and, for the viewer's own posts, revenue and view count. Each
 * click or touch listener captures the row position and reads the post from activity.feedList
 * again when it fires, then either starts another screen or updates that post in place. Tapping
 * the picture, or tapping the like button on another user's post, launches a randomly chosen
 * floating icon in the activity's bearLayout and raises the post's like count locally. Likes on
 * other users' posts are tallied through the activity's selectedIndex and scrollY fields, while
 * liking one's own post calls LiveApi.likePost once. Binding any of the last five rows asks the
 * activity to load more posts.
 */
package com.ixberel.story17;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.View.FeedTagTextView;
import com.ixberel.story17.View.TouchImage;
import com.ixberel.story17.listener.LinkListener;
import com.ixberel.story17.model.FeedModel;
import com.ixberel.story17.model.UserModel;

import java.text.DecimalFormat;

/**
 * Keeps no data of its own. The row count, the posts, the inflater, the icon arrays, the overlay
 * layout and the like tally all live on the activity, so feedList must exist before the list first
 * asks for a count.
 */
class TagPostAdapter extends BaseAdapter {
    /**
     * Shared by every listener that getView creates; those callbacks read and write its fields.
     */
    final TagPostActivity activity;

    TagPostAdapter(TagPostActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Follows the live size of feedList, so rows appear for newly added posts only after the
        // list is told the data changed. The loadMore check at the end of getView also depends on
        // this value.
        return this.activity.feedList.size();
    }

    @Override
    public Object getItem(int position) {
        // Nothing looks rows up through the adapter, because getView reads feedList by position
        // directly, so this returns null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids carry no meaning for this list.
        return 0L;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TagPostRowHolder holder = new TagPostRowHolder(this.activity);
        if(convertView == null) {
            convertView = this.activity.inflater.inflate(R.layout.home_list_row, (ViewGroup)null);
            holder.imageView = (ImageView)convertView.findViewById(R.id.self);
            holder.nameView = (TextView)convertView.findViewById(R.id.name);
            holder.timeView = (TextView)convertView.findViewById(R.id.day);
            holder.captionView = (TextView)convertView.findViewById(R.id.view_text);
            holder.countView = (TextView)convertView.findViewById(R.id.money_text);
            holder.touchImage = (TouchImage)convertView.findViewById(R.id.photo);
            holder.tagTextView = (FeedTagTextView)convertView.findViewById(R.id.dio);
            holder.likeView = (TextView)convertView.findViewById(R.id.like_text);
            holder.commentView = (TextView)convertView.findViewById(R.id.comment_text);
            // avatarView holds the btn_like view and videoIcon the btn_comment view; the code
            // below uses them as the like button and the comment button.
            holder.avatarView = (ImageView)convertView.findViewById(R.id.btn_like);
            holder.videoIcon = (ImageView)convertView.findViewById(R.id.btn_comment);
            holder.moreIcon = (ImageView)convertView.findViewById(R.id.btn_more);
            holder.typeIcon = (ImageView)convertView.findViewById(R.id.verifie);
            // The views are looked up once per inflated row and kept in the tag, so recycled rows
            // skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (TagPostRowHolder)convertView.getTag();
        }

        holder.nameView.setText(((FeedModel)this.activity.feedList.get(position)).getUserInfo().getName());
        holder.timeView.setText(AppUtils.getTimeAgo(((FeedModel)this.activity.feedList.get(position)).getTimestamp()));
        // A post belongs to the viewer when its user ID equals the USER_ID saved in preferences.
        // The same test decides the like, comment and profile behaviour further down.
        if(((FeedModel)this.activity.feedList.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
            holder.countView.setVisibility(View.VISIBLE);
            String currencyCode = AppUtils.getCurrencyCode();
            double revenue = (double)((FeedModel)this.activity.feedList.get(position)).getTotalRevenue();
            double rate = AppUtils.getCurrencyRate();
            DecimalFormat format = new DecimalFormat("#.####");
            // Revenue is converted with the current rate and printed with at most four decimals.
            // For example, revenue 12 at rate 0.5 shows "6" followed by a space and the currency
            // code, and 1.23456 would show as "1.2346".
            holder.countView.setText(format.format(revenue * rate) + " " + currencyCode);
            // captionView is reused for the view count on own posts; the actual caption goes into
            // tagTextView below.
            holder.captionView.setText(String.valueOf(((FeedModel)this.activity.feedList.get(position)).getViewCount()) + this.activity.getString(R.string.home_views));
            holder.captionView.setVisibility(View.VISIBLE);
        } else {
            // Hiding both views for other users' posts keeps a recycled own-post row from showing
            // its old revenue and views.
            holder.countView.setVisibility(View.GONE);
            holder.captionView.setVisibility(View.GONE);
        }

        // An empty caption hides the tag view entirely, so no blank text line takes up space in
        // the row.
        if(((FeedModel)this.activity.feedList.get(position)).getCaption().length() != 0) {
            holder.tagTextView.setVisibility(View.VISIBLE);
            holder.tagTextView.setText(((FeedModel)this.activity.feedList.get(position)).getCaption());
        } else {
            holder.tagTextView.setVisibility(View.GONE);
        }

        // Counts are shown as the number followed directly by the localized suffix string.
        holder.likeView.setText(String.valueOf(((FeedModel)this.activity.feedList.get(position)).getLikeCount()) + this.activity.getString(R.string.home_like));
        holder.commentView.setText(String.valueOf(((FeedModel)this.activity.feedList.get(position)).getCommentCount()) + this.activity.getString(R.string.home_comment));
        // Only on the viewer's own post does the like count open the list of likers.
        if(((FeedModel)this.activity.feedList.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
            holder.likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(TagPostAdapter.this.activity.self, PostLikerActivity.class);
                    // The likers screen gets both the post ID and the owner's user ID.
                    intent.putExtra("post_id", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getPostID());
                    intent.putExtra("user_id", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserID());
                    TagPostAdapter.this.activity.startActivity(intent);
                }
            });
        } else {
            // a recycled row may still carry the liker listener of another post
            holder.likeView.setOnClickListener((View.OnClickListener)null);
        }

        // Any post's comment text opens the comments screen. user_id is added only when the viewer
        // owns the post.
        holder.commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TagPostAdapter.this.activity.self, HomeCommentActivity.class);
                intent.putExtra("post_id", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getPostID());
                if(((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
                    intent.putExtra("user_id", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserID());
                }

                TagPostAdapter.this.activity.startActivity(intent);
            }
        });
        // liked is 0 for a post not yet liked; any other value shows the pressed heart.
        if(((FeedModel)this.activity.feedList.get(position)).getLiked() == 0) {
            holder.avatarView.setImageResource(R.drawable.btn_like_selector);
        } else {
            holder.avatarView.setImageResource(R.drawable.like_down);
        }

        // Final copies of this row's views let the touch listeners update the like text and button
        // after getView has returned.
        final TextView likeText = holder.likeView;
        final ImageView likeButton = holder.avatarView;
        // On own posts the like button opens the likers list and its touch listener is cleared. On
        // other posts the click listener is cleared and a touch listener handles the like. Both
        // are reset each time, so a recycled row never keeps the wrong handler.
        if(((FeedModel)this.activity.feedList.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(TagPostAdapter.this.activity.self, PostLikerActivity.class);
                    intent.putExtra("post_id", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getPostID());
                    intent.putExtra("user_id", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserID());
                    TagPostAdapter.this.activity.startActivity(intent);
                }
            });
            holder.avatarView.setOnTouchListener((View.OnTouchListener)null);
        } else {
            holder.avatarView.setOnClickListener((View.OnClickListener)null);
            holder.avatarView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The down position is kept in activity fields that all rows share, and the up
                    // event of the same gesture is measured against it.
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        TagPostAdapter.this.activity.touchStartY = event.getY();
                        TagPostAdapter.this.activity.touchStartX = event.getX();
                    }

                    // only a tap (less than 30px of movement) counts as a like
                    if(event.getAction() == MotionEvent.ACTION_UP && Math.sqrt(Math.pow((double)TagPostAdapter.this.activity.touchStartX - (double)event.getX(), 2.0D) + Math.pow((double)TagPostAdapter.this.activity.touchStartY - (double)event.getY(), 2.0D)) < 30.0D) {
                        // Touch down at (100, 200) and up at (110, 215) is a distance of sqrt(100
                        // + 225), about 18 px, so the like goes through. roll is 0 to 9999, so
                        // logo and rabbit icons each come up 5% of the time, cat, bear and bubble
                        // icons 10% each, and colored hearts the remaining 60%.
                        int roll = (int)(Math.random() * 10000.0D);
                        int iconRes;
                        int iconWidth;
                        int iconHeight;
                        if(roll < 500) {
                            // The index is drawn uniformly from 0 to length - 1 of the chosen
                            // array. The width and height set alongside it are used only to centre
                            // the icon on the touch.
                            iconRes = TagPostAdapter.this.activity.logoIcons[(int)(Math.random() * (double)TagPostAdapter.this.activity.logoIcons.length)];
                            iconWidth = 80;
                            iconHeight = 80;
                        } else {
                            if(roll < 1000) {
                                iconRes = TagPostAdapter.this.activity.rabbitIcons[(int)(Math.random() * (double)TagPostAdapter.this.activity.rabbitIcons.length)];
                                iconWidth = 80;
                                iconHeight = 80;
                            } else if(roll < 2000) {
                                iconRes = TagPostAdapter.this.activity.catIcons[(int)(Math.random() * (double)TagPostAdapter.this.activity.catIcons.length)];
                                iconWidth = 80;
                                iconHeight = 80;
                            } else if(roll < 3000) {
                                iconRes = TagPostAdapter.this.activity.bearIcons[(int)(Math.random() * (double)TagPostAdapter.this.activity.bearIcons.length)];
                                iconWidth = 80;
                                iconHeight = 80;
                            } else if(roll < 4000) {
                                iconRes = TagPostAdapter.this.activity.bubbleIcons[(int)(Math.random() * (double)TagPostAdapter.this.activity.bubbleIcons.length)];
                                iconWidth = 120;
                                iconHeight = 120;
                            } else {
                                iconRes = TagPostAdapter.this.activity.colorHeartIcons[(int)(Math.random() * (double)TagPostAdapter.this.activity.colorHeartIcons.length)];
                                iconWidth = 60;
                                iconHeight = 60;
                            }
                        }

                        // rotation runs from -30 to 29 degrees, driftX from -100 to 99 px, and
                        // rise from 500 to 1699 px upward.
                        int rotation = (int)(Math.random() * 60.0D) - 30;
                        int driftX = (int)(Math.random() * 200.0D) - 100;
                        int rise = (int)(Math.random() * 1200.0D) + 500;
                        ImageView icon = new ImageView(TagPostAdapter.this.activity.self);
                        icon.setImageResource(iconRes);
                        icon.setVisibility(View.INVISIBLE);
                        // -2 is WRAP_CONTENT, so the icon takes the size of its drawable.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                        // Margins place the icon's top-left at the raw screen touch point minus
                        // half the chosen size. A tap at raw (400, 900) with an 80 px icon gives
                        // margins 360 and 860, centring an icon of that size on the finger.
                        params.leftMargin = (int)(event.getRawX() - (float)(iconWidth / 2));
                        params.topMargin = (int)(event.getRawY() - (float)(iconHeight / 2));
                        icon.setLayoutParams(params);
                        // All four animations start together and share one interpolator, because
                        // the constructor is passed true.
                        AnimationSet set = new AnimationSet(true);
                        // The icon grows from nothing to full size around its own centre in 0.5 s.
                        // RELATIVE_TO_SELF is 1, and the pivot is 0.5 on each axis.
                        ScaleAnimation scale = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
                        scale.setDuration(500L);
                        AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
                        fade.setDuration(3000L);
                        // With no pivot given, the rotation turns about the icon's top-left corner
                        // over 0.75 s.
                        RotateAnimation rotate = new RotateAnimation(0.0F, (float)rotation);
                        rotate.setDuration(750L);
                        // Over 2 s the icon drifts sideways by driftX and rises by rise, while the
                        // 3 s fade takes it to fully transparent.
                        TranslateAnimation translate = new TranslateAnimation(0.0F, (float)driftX, 0.0F, (float)(-rise));
                        translate.setDuration(2000L);
                        set.addAnimation(scale);
                        set.addAnimation(rotate);
                        set.addAnimation(translate);
                        set.addAnimation(fade);
                        icon.startAnimation(set);
                        TagPostAdapter.this.activity.bearLayout.addView(icon);
                        // On another user's post, every tap raises the local count and marks the
                        // post liked. The taps are tallied in selectedIndex and scrollY instead of
                        // being sent one by one.
                        if(((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                            ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).setLikeCount(((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getLikeCount() + 1);
                            likeText.setText(String.valueOf(((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getLikeCount()) + TagPostAdapter.this.activity.getString(R.string.home_like));
                            ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).setLiked(1);
                            likeButton.setImageResource(R.drawable.like_down);
                            // Three taps on post 4 leave selectedIndex 4 and scrollY 3. A tap on
                            // post 7 then passes post 4's ID and the count 3 to app.fetchUserInfo,
                            // and restarts the tally at post 7 with 1. The count for the current
                            // post stays in the activity fields until a tap lands on another post.
                            if(TagPostAdapter.this.activity.selectedIndex == position) {
                                TagPostAdapter.this.activity.scrollY += 1;
                            } else {
                                if(TagPostAdapter.this.activity.scrollY != 0) {
                                    TagPostAdapter.this.activity.app.fetchUserInfo(TagPostAdapter.this.activity.self, ((FeedModel)TagPostAdapter.this.activity.feedList.get(TagPostAdapter.this.activity.selectedIndex)).getPostID(), TagPostAdapter.this.activity.scrollY, TagPostAdapter.this.activity.fastScroll);
                                }

                                TagPostAdapter.this.activity.selectedIndex = position;
                                TagPostAdapter.this.activity.scrollY = 1;
                            }
                        } else if(((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getLiked() != 1) {
                            ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).setLikeCount(((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getLikeCount() + 1);
                            // On the viewer's own post the count rises only for the first like,
                            // because this branch requires liked != 1 and then sets it to 1. Later
                            // taps only show the icon.
                            likeText.setText(String.valueOf(((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getLikeCount()) + TagPostAdapter.this.activity.getString(R.string.home_like));
                            ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).setLiked(1);
                            likeButton.setImageResource(R.drawable.like_down);
                            // No like request is sent while app.isLoading() is true, and the
                            // result is ignored, so the local count stays raised either way.
                            if(!TagPostAdapter.this.activity.app.isLoading()) {
                                LiveApi.likePost(TagPostAdapter.this.activity.self, ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getPostID(), new SimpleResultListener() {
                                    @Override
                                    public void onResult(boolean success, String message) {
                                    }
                                });
                            }
                        }
                    }

                    // Returning true consumes the whole gesture, so this button gets no click
                    // events on other users' posts.
                    return true;
                }
            });
        }

        // The comment button behaves exactly like the comment count text.
        holder.videoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TagPostAdapter.this.activity.self, HomeCommentActivity.class);
                intent.putExtra("post_id", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getPostID());
                if(((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) == 0) {
                    intent.putExtra("user_id", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserID());
                }

                TagPostAdapter.this.activity.startActivity(intent);
            }
        });
        // The more button is hidden on every row in this list.
        holder.moreIcon.setVisibility(View.GONE);
        // The author's avatar loads from the CDN URL built from the picture name prefixed with
        // THUMBNAIL_, using the activity's profile image options.
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + ((FeedModel)this.activity.feedList.get(position)).getUserInfo().getPicture()), holder.imageView, this.activity.profileImageOptions);
        // Tapping the avatar opens the author's profile, passing the author's fields as extras. On
        // the viewer's own post the tap does nothing.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                    Intent intent = new Intent();
                    intent.setClass(TagPostAdapter.this.activity.self, HomeUserActivity.class);
                    intent.putExtra("title", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getName());
                    intent.putExtra("picture", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getPicture());
                    intent.putExtra("isfollowing", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getIsFollowing());
                    intent.putExtra("post", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getPostCount());
                    intent.putExtra("follow", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getFollowerCount());
                    intent.putExtra("following", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getFollowingCount());
                    intent.putExtra("open", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getOpenID());
                    intent.putExtra("bio", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getBio());
                    intent.putExtra("targetUserID", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getUserID());
                    intent.putExtra("web", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getWebsite());
                    TagPostAdapter.this.activity.startActivity(intent);
                }

            }
        });
        // The name gives the same profile jump as the avatar, with the same extras and the same
        // own-post exception.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                    Intent intent = new Intent();
                    intent.setClass(TagPostAdapter.this.activity.self, HomeUserActivity.class);
                    intent.putExtra("title", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getName());
                    intent.putExtra("picture", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getPicture());
                    intent.putExtra("isfollowing", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getIsFollowing());
                    intent.putExtra("post", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getPostCount());
                    intent.putExtra("follow", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getFollowerCount());
                    intent.putExtra("following", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getFollowingCount());
                    intent.putExtra("open", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getOpenID());
                    intent.putExtra("bio", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getBio());
                    intent.putExtra("targetUserID", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getUserID());
                    intent.putExtra("web", ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserInfo().getWebsite());
                    TagPostAdapter.this.activity.startActivity(intent);
                }

            }
        });
        // The picture is forced square at full screen width before the image loads into it.
        holder.touchImage.getLayoutParams().width = this.activity.metrics.widthPixels;
        holder.touchImage.getLayoutParams().height = this.activity.metrics.widthPixels;
        ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl(((FeedModel)this.activity.feedList.get(position)).getPicture()), holder.touchImage, this.activity.largeImageOptions);
        // Every ACTION_UP on the picture launches an icon and counts a like, with no check on how
        // far the finger moved, unlike the like button. This listener is set on own posts as well,
        // so both like branches below can run.
        holder.touchImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Same odds, sizes and animation as the like button above.
                    int roll = (int)(Math.random() * 10000.0D);
                    int iconRes;
                    int iconWidth;
                    int iconHeight;
                    if(roll < 500) {
                        iconRes = TagPostAdapter.this.activity.logoIcons[(int)(Math.random() * (double)TagPostAdapter.this.activity.logoIcons.length)];
                        iconWidth = 80;
                        iconHeight = 80;
                    } else {
                        if(roll < 1000) {
                            iconRes = TagPostAdapter.this.activity.rabbitIcons[(int)(Math.random() * (double)TagPostAdapter.this.activity.rabbitIcons.length)];
                            iconWidth = 80;
                            iconHeight = 80;
                        } else if(roll < 2000) {
                            iconRes = TagPostAdapter.this.activity.catIcons[(int)(Math.random() * (double)TagPostAdapter.this.activity.catIcons.length)];
                            iconWidth = 80;
                            iconHeight = 80;
                        } else if(roll < 3000) {
                            iconRes = TagPostAdapter.this.activity.bearIcons[(int)(Math.random() * (double)TagPostAdapter.this.activity.bearIcons.length)];
                            iconWidth = 80;
                            iconHeight = 80;
                        } else if(roll < 4000) {
                            iconRes = TagPostAdapter.this.activity.bubbleIcons[(int)(Math.random() * (double)TagPostAdapter.this.activity.bubbleIcons.length)];
                            iconWidth = 120;
                            iconHeight = 120;
                        } else {
                            iconRes = TagPostAdapter.this.activity.colorHeartIcons[(int)(Math.random() * (double)TagPostAdapter.this.activity.colorHeartIcons.length)];
                            iconWidth = 60;
                            iconHeight = 60;
                        }
                    }

                    int rotation = (int)(Math.random() * 60.0D) - 30;
                    int driftX = (int)(Math.random() * 200.0D) - 100;
                    int rise = (int)(Math.random() * 1200.0D) + 500;
                    ImageView icon = new ImageView(TagPostAdapter.this.activity.self);
                    icon.setImageResource(iconRes);
                    icon.setVisibility(View.INVISIBLE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                    params.leftMargin = (int)(event.getRawX() - (float)(iconWidth / 2));
                    params.topMargin = (int)(event.getRawY() - (float)(iconHeight / 2));
                    icon.setLayoutParams(params);
                    AnimationSet set = new AnimationSet(true);
                    ScaleAnimation scale = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
                    scale.setDuration(500L);
                    AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
                    fade.setDuration(3000L);
                    RotateAnimation rotate = new RotateAnimation(0.0F, (float)rotation);
                    rotate.setDuration(750L);
                    TranslateAnimation translate = new TranslateAnimation(0.0F, (float)driftX, 0.0F, (float)(-rise));
                    translate.setDuration(2000L);
                    set.addAnimation(scale);
                    set.addAnimation(rotate);
                    set.addAnimation(translate);
                    set.addAnimation(fade);
                    icon.startAnimation(set);
                    TagPostAdapter.this.activity.bearLayout.addView(icon);
                    // The same tally as the like button: taps on another user's post are counted
                    // in selectedIndex and scrollY and passed to app.fetchUserInfo when a
                    // different post is tapped.
                    if(((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                        ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).setLikeCount(((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getLikeCount() + 1);
                        likeText.setText(String.valueOf(((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getLikeCount()) + TagPostAdapter.this.activity.getString(R.string.home_like));
                        ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).setLiked(1);
                        likeButton.setImageResource(R.drawable.like_down);
                        if(TagPostAdapter.this.activity.selectedIndex == position) {
                            TagPostAdapter.this.activity.scrollY += 1;
                        } else {
                            if(TagPostAdapter.this.activity.scrollY != 0) {
                                TagPostAdapter.this.activity.app.fetchUserInfo(TagPostAdapter.this.activity.self, ((FeedModel)TagPostAdapter.this.activity.feedList.get(TagPostAdapter.this.activity.selectedIndex)).getPostID(), TagPostAdapter.this.activity.scrollY, TagPostAdapter.this.activity.fastScroll);
                            }

                            TagPostAdapter.this.activity.selectedIndex = position;
                            TagPostAdapter.this.activity.scrollY = 1;
                        }
                    } else if(((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getLiked() != 1) {
                        ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).setLikeCount(((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getLikeCount() + 1);
                        likeText.setText(String.valueOf(((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getLikeCount()) + TagPostAdapter.this.activity.getString(R.string.home_like));
                        ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).setLiked(1);
                        likeButton.setImageResource(R.drawable.like_down);
                        if(!TagPostAdapter.this.activity.app.isLoading()) {
                            LiveApi.likePost(TagPostAdapter.this.activity.self, ((FeedModel)TagPostAdapter.this.activity.feedList.get(position)).getPostID(), new SimpleResultListener() {
                                @Override
                                public void onResult(boolean success, String message) {
                                }
                            });
                        }
                    }
                }

                // Returning true claims every touch on the picture for this listener.
                return true;
            }
        });
        // The verified badge shows only when isVerified is exactly 1.
        if(((FeedModel)this.activity.feedList.get(position)).getUserInfo().getIsVerified() == 1) {
            holder.typeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.typeIcon.setVisibility(View.GONE);
        }

        // Links in the caption route hashtags, mentions and URLs to the three callbacks below. The
        // listener is replaced on each bind, so a recycled row follows its current caption.
        holder.tagTextView.applyLinks(new LinkListener() {
            @Override
            public void onHashtag(String tag) {
                // A hashtag opens another instance of this tag screen for that tag.
                Intent intent = new Intent();
                intent.setClass(TagPostAdapter.this.activity.self, TagPostActivity.class);
                intent.putExtra("tag", tag);
                TagPostAdapter.this.activity.startActivity(intent);
            }

            @Override
            public void onMention(String openId) {
                // The spinner stays up until the user lookup answers. On failure, or when no user
                // comes back, it is simply hidden and nothing opens.
                TagPostAdapter.this.activity.progressBar.setVisibility(View.VISIBLE);
                LiveApi.getUserInfo(TagPostAdapter.this.activity.self, openId, new UserFollowListener() {
                    @Override
                    public void onResult(boolean success, String message, UserModel user) {
                        TagPostAdapter.this.activity.progressBar.setVisibility(View.GONE);
                        // The profile screen receives the same extras as the avatar tap, taken
                        // from the looked-up user rather than from the post.
                        if(success && user != null) {
                            Intent intent = new Intent();
                            intent.setClass(TagPostAdapter.this.activity.self, HomeUserActivity.class);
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
                            TagPostAdapter.this.activity.startActivity(intent);
                        }

                    }
                });
            }

            @Override
            public void onUrl(String url) {
                // Any exception while parsing or starting the view intent, such as no app being
                // able to open the link, shows a toast instead of crashing.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    TagPostAdapter.this.activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(TagPostAdapter.this.activity.self, TagPostAdapter.this.activity.getString(R.string.open_uri_error), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // The activity adjusts the caption's URL spans after the link listener has been applied.
        this.activity.replaceUrlSpans(holder.tagTextView);
        // With 20 posts, binding any row from 15 to 19 calls loadMore(false), so it is reached on
        // each such bind as the last rows scroll in.
        if(position >= this.getCount() - 5) {
            this.activity.loadMore(false);
        }

        // The same row view is returned whether it was inflated here or recycled.
        return convertView;
    }
}

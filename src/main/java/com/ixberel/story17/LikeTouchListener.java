/*
 * Handles taps on a post's heart icon; the adapter attaches it only to posts by other users. A tap
 * is a press and lift that are less than 30 pixels apart. It then spawns the same floating sticker
 * animation as the photo and video listeners and records a like. Likes on others' posts are
 * counted without limit and batched per row in the fragment's watchIndex and watchTicks, and the
 * batch is sent through app.fetchUserInfo when a different row is tapped. The own-post branch
 * likes at most once and calls LiveApi.likePost straight away.
 */
package com.ixberel.story17;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Keeps references to the row's count text and heart, so a like can update them in place.
 */
class LikeTouchListener implements View.OnTouchListener {
    final HomeFeedAdapter adapter;

    final int position;

    final TextView countView;

    final ImageView likeIcon;

    LikeTouchListener(HomeFeedAdapter adapter, int position, TextView countView, ImageView likeIcon) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.countView = countView;
        this.likeIcon = likeIcon;
    }


    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // The down point is stored on the fragment: scrollOffsetX receives the Y coordinate and
        // scrollOffsetY the X coordinate, and the distance test below reads them in the same
        // pairing.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.homeFragment.scrollOffsetX = ev.getY();
            adapter.homeFragment.scrollOffsetY = ev.getX();
        }

        // For example, down at (100, 200) and up at (110, 220) gives a distance of about 22.4,
        // which is a like; up at (130, 240) gives 50 and is ignored. Coordinates are relative to
        // the icon view.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // only a tap, not a drag, counts as a like
            if (Math.sqrt(Math.pow(
                    (double) adapter.homeFragment.scrollOffsetY - ev.getX(), 2)
                    + Math.pow((double) adapter.homeFragment.scrollOffsetX - ev.getY(),
                    2)) < 30) {

                // The value is uniform over 0..9999. Under 500 gives a logo, under 1000 a rabbit,
                // under 2000 a cat, under 3000 a bear, under 4000 a bubble, and anything else a
                // colour heart, so hearts come up 60% of the time.
                int ranNumber = (int) (Math.random() * 10000);

                int thumbId;
                int width;
                int height;
                if (ranNumber < 500) {
                    // Truncating Math.random() times the array length yields an index from 0 to
                    // length-1.
                    thumbId = adapter.homeFragment.logoIcons[(int) (Math.random() * adapter.homeFragment.logoIcons.length)];
                    width = 80;
                    height = 80;
                } else if (ranNumber < 1000) {
                    thumbId = adapter.homeFragment.rabbitIcons[(int) (Math.random() * adapter.homeFragment.rabbitIcons.length)];
                    width = 80;
                    height = 80;
                } else if (ranNumber < 2000) {
                    thumbId = adapter.homeFragment.catIcons[(int) (Math.random() * adapter.homeFragment.catIcons.length)];
                    width = 80;
                    height = 80;
                } else if (ranNumber < 3000) {
                    thumbId = adapter.homeFragment.bearIcons[(int) (Math.random() * adapter.homeFragment.bearIcons.length)];
                    width = 80;
                    height = 80;
                } else if (ranNumber < 4000) {
                    thumbId = adapter.homeFragment.bubbleIcons[(int) (Math.random() * adapter.homeFragment.bubbleIcons.length)];
                    width = 120;
                    height = 120;
                } else {
                    thumbId = adapter.homeFragment.colorHeartIcons[(int) (Math.random() * adapter.homeFragment.colorHeartIcons.length)];
                    width = 60;
                    height = 60;
                }

                // Rotation ranges over -30..29 degrees, sideways drift over -100..99 pixels and
                // the climb over 500..1699 pixels.
                int ranRotate = (int) (Math.random() * 60) - 30;
                int ranInX = (int) (Math.random() * 200) - 100;
                int ranInY = (int) (Math.random() * 1200) + 500;

                ImageView image = new ImageView(adapter.homeFragment.getActivity());
                image.setImageResource(thumbId);
                // The icon becomes visible only through its running animation and is not drawn
                // once the set ends.
                image.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                // Centres the icon on the finger in screen coordinates: rawY 900 with a 60-pixel
                // heart gives topMargin 870.
                lp.leftMargin = (int) (ev.getRawX() - width / 2);
                lp.topMargin = (int) (ev.getRawY() - height / 2);
                image.setLayoutParams(lp);

                // Scale runs 500 ms, rotation 750 ms, the climb 2000 ms and the fade 3000 ms. All
                // four start together and share one interpolator.
                AnimationSet set = new AnimationSet(true);
                ScaleAnimation scale = new ScaleAnimation(0.0f, 1f, 0.0f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(500);
                AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
                alpha.setDuration(3000);
                // No pivot is given, so the icon turns about its top-left corner.
                RotateAnimation rotate = new RotateAnimation(0, ranRotate);
                rotate.setDuration(750);

                // The Y delta is negative so the sticker rises.
                TranslateAnimation transAnim = new TranslateAnimation(0,
                        ranInX, 0, -ranInY);
                transAnim.setDuration(2000);

                set.addAnimation(scale);
                set.addAnimation(rotate);
                set.addAnimation(transAnim);
                set.addAnimation(alpha);
                image.startAnimation(set);

                // Each sticker is a new child of the shared bearLayout, placed by the margins
                // above.
                adapter.homeFragment.bearLayout.addView(image);

                // The test compares the post owner's ID with USER_ID to choose between batched
                // likes and a single own-post like.
                if (adapter.homeFragment.feedItems.get(position).getPosts().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                    // The feed item is changed first, so a rebind of this row shows the raised
                    // count and the pressed heart.
                    adapter.homeFragment.feedItems.get(position).getPosts().setLikeCount(adapter.homeFragment.feedItems.get(position).getPosts().getLikeCount() + 1);
                    countView.setText(String.valueOf(adapter.homeFragment.feedItems.get(position).getPosts().getLikeCount()) + adapter.homeFragment.getString(R.string.home_like));
                    adapter.homeFragment.feedItems.get(position).getPosts().setLiked(1);
                    likeIcon.setImageResource(R.drawable.like_down);

                    // likes on the same post are batched; a new post sends the previous batch
                    if (adapter.homeFragment.watchIndex == position) {
                        // A repeat tap on the watched row only adds a tick; nothing is sent.
                        adapter.homeFragment.watchTicks++;
                    } else {
                        // Moving to another row sends the old batch when it holds ticks. For
                        // example, watchIndex 4 with 2 ticks sends row 4's post ID and 2, then
                        // this row starts with 1 tick.
                        if (adapter.homeFragment.watchTicks != 0)
                            adapter.homeFragment.app.fetchUserInfo(adapter.homeFragment.getActivity(), adapter.homeFragment.feedItems.get(adapter.homeFragment.watchIndex).getPosts().getPostID(), adapter.homeFragment.watchTicks, adapter.homeFragment.watchedLongEnough);
                        adapter.homeFragment.watchIndex = position;
                        adapter.homeFragment.watchTicks = 1;
                    }

                } else {
                    //can like one's own post just once
                    if (adapter.homeFragment.feedItems.get(position).getPosts().getLiked() != 1) {
                        // This branch runs only while the post is not yet liked, so one's own post
                        // gains at most one like here.
                        adapter.homeFragment.feedItems.get(position).getPosts().setLikeCount(adapter.homeFragment.feedItems.get(position).getPosts().getLikeCount() + 1);
                        countView.setText(String.valueOf(adapter.homeFragment.feedItems.get(position).getPosts().getLikeCount()) + adapter.homeFragment.getString(R.string.home_like));
                        adapter.homeFragment.feedItems.get(position).getPosts().setLiked(1);
                        likeIcon.setImageResource(R.drawable.like_down);

                        // The count and icon change before any request. A request is sent only
                        // when isLoading() returns false.
                        if (adapter.homeFragment.app.isLoading() == false)
                            LiveApi.likePost(adapter.homeFragment.getActivity(), adapter.homeFragment.feedItems.get(position).getPosts().getPostID(), new LikeResultCallback(this));
                    }
                }
            }
        }

        // Returning true consumes every event, which is also needed to receive the ACTION_UP after
        // the ACTION_DOWN recorded above.
        return true;
    }
}

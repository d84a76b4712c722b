/*
 * Handles a tap on a post's photo. When the finger lifts, it floats a randomly chosen sticker up
 * from the touch point and records a like. The sticker is a new ImageView added to
 * homeFragment.bearLayout with a combined scale, rotate, move and fade animation. On another
 * user's post, each tap adds one to the shown count and joins the fragment's watchIndex/watchTicks
 * batch, which is sent through app.fetchUserInfo when a tap lands on a different row. On one's own
 * post only the first like counts, and it is sent at once through LiveApi.likePost.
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
 * Holds the row position plus that row's count text and like icon, so a like updates the visible
 * row without rebinding the list.
 */
class ImageLikeTouchListener implements View.OnTouchListener {
    final HomeFeedAdapter adapter;

    final int position;

    final TextView countView;

    final ImageView likeIcon;

    ImageLikeTouchListener(HomeFeedAdapter adapter, int position, TextView countView, ImageView likeIcon) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.countView = countView;
        this.likeIcon = likeIcon;
    }


    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        // Only ACTION_UP acts, and there is no distance check as in LikeTouchListener, so any lift
        // over the photo counts; other actions are consumed without effect.
        if (ev.getAction() == MotionEvent.ACTION_UP) {

            // ranNumber is uniform in 0..9999 and picks the sticker family: below 500 a logo (5%),
            // 500 to 999 a rabbit (5%), then cat, bear and bubble at 10% each, and 4000 upward a
            // colour heart (60%).
            int ranNumber = (int) (Math.random() * 10000);

            int thumbId;
            int width;
            int height;

            if (ranNumber < 500) {
                // Math.random() is below 1, so the index always lands in 0..length-1; an empty
                // icon array would throw here.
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

            // Random motion: rotation of -30..29 degrees, sideways drift of -100..99 pixels and
            // upward travel of 500..1699 pixels.
            int ranRotate = (int) (Math.random() * 60) - 30;
            int ranInX = (int) (Math.random() * 200) - 100;
            int ranInY = (int) (Math.random() * 1200) + 500;

            ImageView image = new ImageView(adapter.homeFragment.getActivity());
            image.setImageResource(thumbId);
            // A parent still draws an invisible child while it has a running animation, so the
            // icon is seen only while the set plays.
            image.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Centres the icon on the raw screen point: a tap at rawX 540 with width 80 gives
            // leftMargin 500. width / 2 is integer division, which is exact here because all sizes
            // are even.
            lp.leftMargin = (int) (ev.getRawX() - width / 2);
            lp.topMargin = (int) (ev.getRawY() - height / 2);
            image.setLayoutParams(lp);

            // Passing true makes all four animations share one interpolator. They start together,
            // and the set lasts as long as its longest member, the 3000 ms fade.
            AnimationSet set = new AnimationSet(true);
            ScaleAnimation scale = new ScaleAnimation(0.0f, 1f, 0.0f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(500);
            AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
            alpha.setDuration(3000);
            // With no pivot given, the rotation turns about the view's top-left corner.
            RotateAnimation rotate = new RotateAnimation(0, ranRotate);
            rotate.setDuration(750);

            // A negative Y end moves the icon upward by ranInY while it drifts ranInX sideways
            // over 2000 ms.
            TranslateAnimation transAnim = new TranslateAnimation(0,
                    ranInX, 0, -ranInY);
            transAnim.setDuration(2000);

            set.addAnimation(scale);
            set.addAnimation(rotate);
            set.addAnimation(transAnim);
            set.addAnimation(alpha);
            image.startAnimation(set);

            // The animation was started before the view was added; it runs once the view is
            // attached and drawn.
            adapter.homeFragment.bearLayout.addView(image);


            // The owner test chooses between unlimited batched likes on others' posts and a single
            // immediate like on one's own post.
            if (adapter.homeFragment.feedItems.get(position).getPosts().getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                // The count and liked flag change on the shared feed item, so a later rebind of
                // the row shows them too.
                adapter.homeFragment.feedItems.get(position).getPosts().setLikeCount(adapter.homeFragment.feedItems.get(position).getPosts().getLikeCount() + 1);
                countView.setText(String.valueOf(adapter.homeFragment.feedItems.get(position).getPosts().getLikeCount()) + adapter.homeFragment.getString(R.string.home_like));
                adapter.homeFragment.feedItems.get(position).getPosts().setLiked(1);
                likeIcon.setImageResource(R.drawable.like_down);

                // likes on the same post are batched; a new post sends the previous batch
                if (adapter.homeFragment.watchIndex == position) {
                    // A tap on the same row as the last one only grows the local tick count; no
                    // request is sent yet.
                    adapter.homeFragment.watchTicks++;
                } else {
                    // For example, three taps on row 3 leave watchIndex 3 and watchTicks 3. A tap
                    // on row 5 then sends row 3's post ID with 3 and watchedLongEnough, and starts
                    // a new batch of 1 for row 5.
                    if (adapter.homeFragment.watchTicks != 0)
                        adapter.homeFragment.app.fetchUserInfo(adapter.homeFragment.getActivity(), adapter.homeFragment.feedItems.get(adapter.homeFragment.watchIndex).getPosts().getPostID(), adapter.homeFragment.watchTicks, adapter.homeFragment.watchedLongEnough);
                    adapter.homeFragment.watchIndex = position;
                    adapter.homeFragment.watchTicks = 1;
                }

            } else {
                //can like one's own post just once
                if (adapter.homeFragment.feedItems.get(position).getPosts().getLiked() != 1) {
                    // Reached only while getLiked() is not 1, so repeat taps on one's own liked
                    // post still animate but change nothing.
                    adapter.homeFragment.feedItems.get(position).getPosts().setLikeCount(adapter.homeFragment.feedItems.get(position).getPosts().getLikeCount() + 1);
                    countView.setText(String.valueOf(adapter.homeFragment.feedItems.get(position).getPosts().getLikeCount()) + adapter.homeFragment.getString(R.string.home_like));
                    adapter.homeFragment.feedItems.get(position).getPosts().setLiked(1);
                    likeIcon.setImageResource(R.drawable.like_down);

                    // The count and icon change locally first. A request is sent only when
                    // isLoading() returns false.
                    if (adapter.homeFragment.app.isLoading() == false)
                        LiveApi.likePost(adapter.homeFragment.getActivity(), adapter.homeFragment.feedItems.get(position).getPosts().getPostID(), new ImageLikeResultCallback(this));
                }
            }
        }

        // Returning true consumes every event, so the photo's click listener, which the adapter
        // clears anyway, never fires.
        return true;
    }
}

/*
 * Turns a finger lift on a post's image into a like. It floats a randomly chosen icon up from the
 * touch point and updates the row's like count and like button. Taps on other users' posts all add
 * a like on screen and are counted in the activity's pendingTrackId and watchTime, which are sent
 * through fetchUserInfo once taps move to another post. The user's own post is liked once and sent
 * with LiveApi.likePost. The icon arrays, the overlay layout and the counters live on the activity
 * and are shared with the other like listeners.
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

class ImageTouchLikeListener implements View.OnTouchListener {
    final FeedAdapter2 adapter;
    final int position;
    final TextView likeCountView;
    final ImageView likeButton;

    ImageTouchLikeListener(FeedAdapter2 adapter, int position, TextView likeCountView, ImageView likeButton) {
        this.adapter = adapter;
        this.position = position;
        this.likeCountView = likeCountView;
        this.likeButton = likeButton;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any ACTION_UP counts, with no distance check, unlike LikeButtonTouchListener; other
        // actions are only consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A number from 0 to 9999 picks the icon set. Below 500 gives logos and 500 to 999
            // gives rabbits, 5% each. Cats, bears and bubbles get 1000 each, 10% each. The
            // remaining 60% gives color hearts. The index (int)(random * length) stays within the
            // array.
            final int number = (int)(Math.random() * 10000.0);
            int icon; int iw; int ih;
            if (number < 500)  {icon = adapter.activity.logoIds[(int)(Math.random() * adapter.activity.logoIds.length)]; iw = 80; ih = 80;}
            else if (number < 1000) {icon = adapter.activity.rabbitIds[(int)(Math.random() * adapter.activity.rabbitIds.length)]; iw = 80; ih = 80;}
            else if (number < 2000) {icon = adapter.activity.catIds[(int)(Math.random() * adapter.activity.catIds.length)]; iw = 80; ih = 80;}
            else if (number < 3000) {icon = adapter.activity.bearIds[(int)(Math.random() * adapter.activity.bearIds.length)]; iw = 80; ih = 80;}
            else if (number < 4000) {icon = adapter.activity.bubbleIds[(int)(Math.random() * adapter.activity.bubbleIds.length)]; iw = 120; ih = 120;}
            else {icon = adapter.activity.colorHeartIds[(int)(Math.random() * adapter.activity.colorHeartIds.length)]; iw = 60; ih = 60;}

            // The tilt ranges from -30 to 29 degrees, the side drift from -100 to 99 pixels, and
            // the rise from 500 to 1699 pixels, negated below so that the icon moves up.
            final int angle = (int)(Math.random() * 60.0) - 30;
            final int xRandom = (int)(Math.random() * 200.0) - 100;
            final int yRandom = (int)(Math.random() * 1200.0) + 500;

            final ImageView imageView = new ImageView(adapter.activity.self);
            imageView.setImageResource(icon);
            imageView.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Half the icon size centers it on the touch point; a 60-pixel heart lifted at raw x
            // 300 gets a left margin of 270.
            params.leftMargin = (int)(event.getRawX() - iw / 2);
            params.topMargin = (int)(event.getRawY() - ih / 2);
            imageView.setLayoutParams(params);
            AnimationSet set = new AnimationSet(true);
            ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(500L);
            AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
            alphaAnim.setDuration(3000L);
            RotateAnimation rotateAnim = new RotateAnimation(0, angle);
            rotateAnim.setDuration(750L);
            TranslateAnimation translateAnim = new TranslateAnimation(0, xRandom, 0, -yRandom);
            translateAnim.setDuration(2000L);
            set.addAnimation(scaleAnim);
            set.addAnimation(rotateAnim);
            set.addAnimation(translateAnim);
            set.addAnimation(alphaAnim);
            imageView.startAnimation(set);
            adapter.activity.bearLayout.addView(imageView);

            // For example, three taps on post A followed by one on post B send (A, 3) and start B
            // at 1.
            if (adapter.feeds.get(position).getUserID().compareTo(AppUtils.preferences.getString("USER_ID", "")) != 0) {
                adapter.activity.pendingTrackUserId = adapter.feeds.get(position).getUserID();
                adapter.feeds.get(position).setLikeCount(adapter.feeds.get(position).getLikeCount() + 1);
                likeCountView.setText(String.valueOf(adapter.feeds.get(position).getLikeCount()) + adapter.activity.getString(R.string.home_like));
                adapter.feeds.get(position).setLiked(1);
                likeButton.setImageResource(R.drawable.like_down);

                if (adapter.activity.pendingTrackId.compareTo(adapter.feeds.get(position).getPostID()) == 0) {
                    adapter.activity.watchTime++;
                } else {
                    // A watchTime of 0 means no taps are pending, so nothing is sent.
                    if (adapter.activity.watchTime != 0) {
                        adapter.activity.app.fetchUserInfo(adapter.activity.self, adapter.activity.pendingTrackId, adapter.activity.watchTime, adapter.activity.fastWatchFlag);
                    }
                    adapter.activity.pendingTrackId = adapter.feeds.get(position).getPostID();
                    adapter.activity.watchTime = 1;
                }
            } else {
                if (adapter.feeds.get(position).getLiked() != 1) {
                    adapter.feeds.get(position).setLikeCount(adapter.feeds.get(position).getLikeCount() + 1);
                    likeCountView.setText(String.valueOf(adapter.feeds.get(position).getLikeCount()) + adapter.activity.getString(R.string.home_like));
                    adapter.feeds.get(position).setLiked(1);
                    likeButton.setImageResource(R.drawable.like_down);
                    // The request is skipped while app.isLoading(), but the count shown has
                    // already gone up.
                    if (!adapter.activity.app.isLoading()) {
                        LiveApi.likePost(adapter.activity.self, adapter.feeds.get(position).getPostID(), new ImageLikeResultListener(this));
                    }
                }
            }
        }
        // Returning true consumes ACTION_DOWN too, which keeps the rest of the gesture, up to
        // ACTION_UP, coming to this view.
        return true;
    }
}

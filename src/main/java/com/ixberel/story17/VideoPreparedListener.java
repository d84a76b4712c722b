/*
 * Hides the cover image of a video row once the player is prepared, so the still photo shown while
 * the video loads gives way to the playing video.
 */
package com.ixberel.story17;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final HomeFeedAdapter adapter;
    final ImageView videoCover;

    VideoPreparedListener(HomeFeedAdapter adapter, ImageView videoCover) {
        super();
        this.adapter = adapter;
        this.videoCover = videoCover;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The cover is the row's photo view passed in at bind time.
        videoCover.setVisibility(View.GONE);
    }
}

/*
 * Hides the given thumbnail as soon as the MediaPlayer reports the video prepared, so the
 * thumbnail stops covering the video once it can play.
 */
package com.ixberel.story17;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

class FeedAdapter2VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final FeedAdapter2 adapter;
    final ImageView thumbnail;

    FeedAdapter2VideoPreparedListener(FeedAdapter2 adapter, ImageView thumbnail) {
        this.adapter = adapter;
        this.thumbnail = thumbnail;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        thumbnail.setVisibility(View.GONE);
    }
}

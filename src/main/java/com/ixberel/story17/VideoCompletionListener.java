/*
 * Loops a feed video: each time playback completes, it starts the same video view again, so row
 * videos repeat until they are paused.
 */
package com.ixberel.story17;

import android.media.MediaPlayer;

import com.warnyul.android.widget.FastVideoView;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final HomeFeedAdapter adapter;
    final FastVideoView video;

    VideoCompletionListener(HomeFeedAdapter adapter, FastVideoView video) {
        super();
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarts the view captured at bind time.
        video.start();
    }
}

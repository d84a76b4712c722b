/*
 * Loops feed video playback by restarting the FastVideoView each time it finishes. The MediaPlayer
 * passed in is ignored.
 */
package com.ixberel.story17;

import android.media.MediaPlayer;

import com.warnyul.android.widget.FastVideoView;

class FeedAdapter2VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final FeedAdapter2 adapter;
    final FastVideoView video;

    FeedAdapter2VideoCompletionListener(FeedAdapter2 adapter, FastVideoView video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        video.start();
    }
}

/*
 * Each run discards the previous emitter and config, builds new ones from randomised values and a
 * random entry of heartDrawables, hands the emitter showLoveView, and increments bubbleCount.
 */
package com.ixberel.story17;

class LiveBroadcastActivityRandomHeartRunnable implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivityRandomHeartRunnable(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        if (this.liveActivity.loveEmitter != null) {
            this.liveActivity.loveEmitter = null;
        }
        if (this.liveActivity.loveEmitterConfig != null) {
            this.liveActivity.loveEmitterConfig = null;
        }
        // Emit a single heart particle with a random drawable over the love view
        this.liveActivity.loveEmitterConfig = new com.plattysoft.leonids.b.c(((float) (Math.random() * 0.2d)) + 0.8f, ((float) (Math.random() * 0.2d)) + 1.0f, 0, 1500);
        // The index is always below heartDrawables.length since Math.random() is under 1; an empty
        // array would throw here.
        this.liveActivity.loveEmitter = new com.plattysoft.leonids.c(this.liveActivity.activity, 1, this.liveActivity.heartDrawables[(int) (Math.random() * ((double) this.liveActivity.heartDrawables.length))], 3000);
        this.liveActivity.loveEmitter.a(-0.02f, 0.02f, -0.2f, -0.1f);
        this.liveActivity.loveEmitter.a(3.0E-6f, 90);
        this.liveActivity.loveEmitter.a(-20, 20);
        // Yields an int from -20 to 19: Math.random() * 40 truncates to 0..39 before 20 is
        // subtracted.
        this.liveActivity.loveEmitter.b(((int) (Math.random() * 40.0d)) - 20);
        this.liveActivity.loveEmitter.a(2000L);
        this.liveActivity.loveEmitter.a(this.liveActivity.loveEmitterConfig);
        this.liveActivity.loveEmitter.a(this.liveActivity.showLoveView, 10);
        this.liveActivity.bubbleCount++;
    }
}

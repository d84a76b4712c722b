/*
 * Whatever endLiveStream reports, onResult keeps isEnding set. Then, 500 ms later, it runs
 * LiveBroadcastActivityEndInfoFetchRunnable through a new Handler bound to the calling thread's
 * looper.
 */
package com.ixberel.story17;

import android.os.Handler;

class LiveBroadcastActivityEndStreamResultListener implements VerifyListener
{
    final LiveBroadcastActivityEndConfirmClickListener clickListener;

    LiveBroadcastActivityEndStreamResultListener(final LiveBroadcastActivityEndConfirmClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void onResult(final boolean verify, final String message) {
        this.clickListener.activity.isEnding = true;
        new Handler().postDelayed(new LiveBroadcastActivityEndInfoFetchRunnable(this), 500L);
    }
}

/*
 * Closes the activity from the summary's end button. It flags the live as ended on app, releases
 * resources and finishes, the same three steps LiveBroadcastActivityEndSummaryListener takes when
 * no summary can be shown.
 */
package com.ixberel.story17;

import android.view.View;

class LiveBroadcastActivityEndSummaryDoneClickListener implements View.OnClickListener
{
    final LiveBroadcastActivityEndSummaryListener infoListener;

    LiveBroadcastActivityEndSummaryDoneClickListener(final LiveBroadcastActivityEndSummaryListener infoListener) {
        this.infoListener = infoListener;
    }
    
    @Override
    public void onClick(final View v) {
        this.infoListener.infoTask.endListener.clickListener.activity.app.setLiveEnded(true);
        this.infoListener.infoTask.endListener.clickListener.activity.releaseResources();
        this.infoListener.infoTask.endListener.clickListener.activity.activity.finish();
    }
}

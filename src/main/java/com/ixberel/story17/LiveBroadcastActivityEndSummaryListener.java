/*
 * Shows the after-broadcast summary once the final live info arrives. The end dialog is dismissed
 * first on every result. With a true status and a non-null model, it hides the close button and
 * reveals end_layout. It fills in the viewer count from the model, the like count from the
 * activity's bubbleCount and the two durations, then wires the end button to
 * LiveBroadcastActivityEndSummaryDoneClickListener. Otherwise it marks the live ended, releases
 * resources and finishes at once.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberel.story17.model.LiveModel;


class LiveBroadcastActivityEndSummaryListener implements LiveModelResultListener
{
    final LiveBroadcastActivityEndInfoFetchRunnable infoTask;

    LiveBroadcastActivityEndSummaryListener(final LiveBroadcastActivityEndInfoFetchRunnable infoTask) {
        this.infoTask = infoTask;
    }
    
    @Override
    public void onResult(final boolean status, final LiveModel liveModel) {
        this.infoTask.endListener.clickListener.activity.endDialog.dismiss();
        if (status && liveModel != null) {
            this.infoTask.endListener.clickListener.activity.closeButton.setVisibility(View.GONE);
            final RelativeLayout endLayout = (RelativeLayout)this.infoTask.endListener.clickListener.activity.findViewById(R.id.end_layout);
            final TextView viewerCount = (TextView)this.infoTask.endListener.clickListener.activity.findViewById(R.id.viewer_count);
            final TextView likerCount = (TextView)this.infoTask.endListener.clickListener.activity.findViewById(R.id.liker_count);
            final TextView timeCount = (TextView)this.infoTask.endListener.clickListener.activity.findViewById(R.id.time_count);
            final TextView timeLabel = (TextView)this.infoTask.endListener.clickListener.activity.findViewById(R.id.time);
            final Button endButton = (Button)this.infoTask.endListener.clickListener.activity.findViewById(R.id.end);
            endLayout.setVisibility(View.VISIBLE);
            viewerCount.setText(String.valueOf(liveModel.getViewerCount()));
            // bubbleCount is the local tally that the message handler raises once per heart it
            // shows; it does not come from liveModel.
            likerCount.setText(String.valueOf(this.infoTask.endListener.clickListener.activity.bubbleCount));
            // Both times read as hours, minutes and seconds; the hour count is not limited to one
            // day.
            // A count of seconds is formatted directly as a duration
            timeCount.setText(AppUtils.formatDuration(liveModel.getTotalViewTime()));
            // Same formatting as above. For example, a duration of 125 seconds shows as
            // 00:02:05.
            timeLabel.setText(AppUtils.formatDuration(liveModel.getDuration()));
            endButton.setOnClickListener(new LiveBroadcastActivityEndSummaryDoneClickListener(this));
        }
        else {
            // With no model there is nothing to display, so the done button's steps run here
            // directly.
            this.infoTask.endListener.clickListener.activity.app.setLiveEnded(true);
            this.infoTask.endListener.clickListener.activity.releaseResources();
            this.infoTask.endListener.clickListener.activity.activity.finish();
        }
    }
}

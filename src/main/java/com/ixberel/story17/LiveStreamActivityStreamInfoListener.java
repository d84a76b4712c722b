/*
 * On a successful, non-null reply, copies the streamer's open ID, caption and picture name into
 * the activity and shows them. It then loads the picture's thumbnail from the CDN and fetches the
 * user profile.
 */
package com.ixberel.story17;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixberel.story17.model.LiveStreamModel;

class LiveStreamActivityStreamInfoListener implements LiveStreamListener {
	final LiveStreamActivity activity;

	LiveStreamActivityStreamInfoListener(LiveStreamActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(boolean isGetStreamSuccess, LiveStreamModel liveStream) {
		if (isGetStreamSuccess && liveStream != null) {
			activity.liveUserId = liveStream.user.getOpenID();
			activity.streamTitle = liveStream.caption;
			// draftComment holds the picture name here; the thumbnail URL below is built as
			// "THUMBNAIL_" + name.
			activity.draftComment = liveStream.user.getPicture();
			activity.nameView.setText(activity.liveUserId);
			activity.captionView.setText(activity.streamTitle);
			ImageLoader.getInstance().displayImage(AppUtils.getCdnUrl("THUMBNAIL_" + activity.draftComment),
					activity.pictureView, activity.profileImageOptions);
			activity.fetchUserProfile();
		}
	}
}

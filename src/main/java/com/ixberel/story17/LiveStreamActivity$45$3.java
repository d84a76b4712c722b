package com.ixberel.story17;

import com.ixberel.story17.model.LiveStreamModel;

/**
 * A failed lookup closes the activity. With no sendHandler, success does nothing.
 */
class LiveStreamActivity$45$3 implements LiveStreamListener {
	final LiveStreamActivity$45 parent;

	LiveStreamActivity$45$3(LiveStreamActivity$45 parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(boolean isGetStreamSuccess,
			LiveStreamModel liveStream) {
		if (isGetStreamSuccess && liveStream != null) {
			if (parent.activity.sendHandler != null)
				parent.activity.sendHandler
						.post(new LiveStreamActivity$45$3$1(this));
		} else {
			parent.activity.finish();
		}
	}
}

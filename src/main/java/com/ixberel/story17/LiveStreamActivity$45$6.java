package com.ixberel.story17;

import android.view.View;

class LiveStreamActivity$45$6 implements Runnable{
	final LiveStreamActivity$45 parent;

	LiveStreamActivity$45$6(LiveStreamActivity$45 parent){
		this.parent = parent;
	}

	/**
	 * Exceptions are swallowed so that hiding the loading view never stops the end flow.
	 */
	@Override
	public void run() {
		try {
			parent.activity.loadingView.setVisibility(View.GONE);
		} catch (Exception e) {
				
		}
		
	}
}

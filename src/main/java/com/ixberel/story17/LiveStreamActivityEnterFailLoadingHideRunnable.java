/*
 * Hides the loading view on the main handler after a failed join, swallowing any exception the
 * view throws.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivityEnterFailLoadingHideRunnable implements Runnable{
	final LiveStreamActivityEnterCallback parent;

	LiveStreamActivityEnterFailLoadingHideRunnable(LiveStreamActivityEnterCallback parent){
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			parent.activity.loadingView.setVisibility(View.GONE);
		} catch (Exception e) {
				
		}
		
	}
}

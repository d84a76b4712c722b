package com.ixberel.story17;

/**
 * Only holds the click listener; the cancellation outcome changes nothing.
 */
class UnfollowRequestCallback implements FlagResultListener {
	final SearchUserAdapterFollowClickListener parent;
	
	UnfollowRequestCallback(SearchUserAdapterFollowClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onResult(boolean isSuccess) {
		// The button was already reset before the request; the result is ignored.
	}
}

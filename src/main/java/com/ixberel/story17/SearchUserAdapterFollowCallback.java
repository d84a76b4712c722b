package com.ixberel.story17;

import android.graphics.Color;
import android.widget.Toast;

/**
 * Switches the button to following only after the server reports success. The failure toast is
 * shown only when m() returns true.
 */
class SearchUserAdapterFollowCallback implements FollowMessageCallback {
	final SearchUserAdapterFollowClickListener parent;
	
	SearchUserAdapterFollowCallback(SearchUserAdapterFollowClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onResult(boolean isSuccess, String error) {
		
		if(isSuccess) {
                parent.button.setText(parent.adapter.fragment.a(R.string.user_profile_following));
                parent.button.setBackgroundResource(R.drawable.btn_green_selector);
                parent.button.setTextColor(Color.WHITE);
		} else {
			if(parent.adapter.fragment.m()) {
	 	        Toast.makeText(parent.adapter.fragment.i(), parent.adapter.fragment.a(R.string.error_failed), Toast.LENGTH_SHORT).show();
			}
		}
	}	
}

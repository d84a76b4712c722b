package com.ixberel.story17;

import android.graphics.Color;
import android.widget.Toast;

/**
 * Switches the button to following only after the server reports success. The failure toast is
 * shown only when isAdded() returns true.
 */
class SearchUserAdapterFollowCallback implements FollowMessageCallback {
	final SearchUserAdapterFollowClickListener parent;
	
	SearchUserAdapterFollowCallback(SearchUserAdapterFollowClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onResult(boolean isSuccess, String error) {
		
		if(isSuccess) {
                parent.adapter.fragment.users.get(parent.position).setIsFollowing(1);
                parent.button.setText(parent.adapter.fragment.getString(R.string.user_profile_following));
                parent.button.setBackgroundResource(R.drawable.btn_green_selector);
                parent.button.setTextColor(Color.WHITE);
		} else {
			if(parent.adapter.fragment.isAdded()) {
	 	        Toast.makeText(parent.adapter.fragment.getActivity(), parent.adapter.fragment.getString(R.string.error_failed), Toast.LENGTH_SHORT).show();
			}
		}
	}	
}

/*
 * Handles a tap on a search result's follow button by choosing one of four actions for the user at
 * position in adapter.fragment.users. It unfollows a followed user, cancels a pending request,
 * sends a request to a private account, or follows a public one. Cancelling and requesting update
 * the button and model at once, before the server call. Unfollowing and following leave those
 * updates to SearchUserAdapterUnfollowCallback and SearchUserAdapterFollowCallback, which get this
 * listener to reach the same button and position.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

class SearchUserAdapterFollowClickListener implements View.OnClickListener {
	final SearchUserAdapter adapter;
	/**
	 * The user is looked up by this index on every tap and in the callbacks, so the list must
	 * still hold that user at this index when they run.
	 */
	final int position;
	final Button button;
	
	SearchUserAdapterFollowClickListener(SearchUserAdapter adapter, int position, Button btn) {
		this.adapter = adapter;
		this.position = position;
        this.button = btn;
	}
	
	@Override
	public void onClick(View arg0) {
		if(adapter.fragment.users.get(position).getIsFollowing() == 1) {
			LiveApi.unfollowUser(adapter.fragment.getActivity(),
							AppUtils.preferences.getString("USER_ID", ""),
							adapter.fragment.users.get(position).getUserID(),
							new SearchUserAdapterUnfollowCallback(this));
		} else {
			// A nonzero follow request time marks a pending request; the button and model go back
			// to the unfollowed state before cancelFollowRequest is sent.
			if(adapter.fragment.users.get(position).getFollowRequestTime() != 0) {		
				button.setText("+ " + adapter.fragment.getString(R.string.user_profile_follow));
				button.setBackgroundResource(R.drawable.btn_grayline_selector);
				button.setTextColor(adapter.fragment.getResources().getColor(R.color.content_text_color));

				adapter.fragment.users.get(position).setIsFollowing(0);
				adapter.fragment.users.get(position).setFollowRequestTime(0);
				
				LiveApi.cancelFollowRequest(adapter.fragment.getActivity(), adapter.fragment.users.get(position).getUserID(),
						new UnfollowRequestCallback(this));
				
			}				
		    else {

                // Above 5000 stored followings, or never when the key is absent and the count
                // reads 0, a toast is shown and no request is made.
                if(AppUtils.preferences.getInt("FOLLOWING_COUNT_V2", 0) > 5000){
                    Toast.makeText(adapter.fragment.getActivity(), adapter.fragment.getString(R.string.follow_count_size), Toast.LENGTH_SHORT).show();
                    return;
                }


                // compareTo returning 0 means the mode equals "private"; the request time set to
                // now is what sends the next tap into the cancel branch.
                if(adapter.fragment.users.get(position).getPrivacyMode().compareTo("private") == 0) {		//private mode				
					
					button.setText(adapter.fragment.getString(R.string.private_mode_request_send));
					button.setBackgroundResource(R.drawable.btn_grayline_selector);
					button.setTextColor(adapter.fragment.getResources().getColor(R.color.content_text_color));
					adapter.fragment.users.get(position).setIsFollowing(0);
					adapter.fragment.users.get(position).setFollowRequestTime(AppUtils.currentTimeSeconds());
										
					LiveApi.sendFollowRequest(adapter.fragment.getActivity(), adapter.fragment.users.get(position).getUserID(),
							new PrivateRequestCallback(this));
					
				} else {		// public mode
					
					LiveApi.followUser(adapter.fragment.getActivity(),
							AppUtils.preferences.getString("USER_ID", ""),
                            adapter.fragment.users.get(position).getUserID(),
                            new SearchUserAdapterFollowCallback(this));
				}
			}
		}
	}	
}

package com.ixberel.story17;

import android.widget.Toast;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

/**
 * A successful result replaces the fragment's user list and rebuilds the adapter. A null list is
 * treated as a failure.
 */
class SearchPeopleCallback implements UserSearchCallback {
	final SearchPeopleFragment fragment;
	
	SearchPeopleCallback (SearchPeopleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(boolean isSuccess, String error, ArrayList<UserModel> users) {
		if(isSuccess && users != null) {
			
			fragment.users.clear();
			fragment.users.addAll(users);
			fragment.adapter = new SearchUserAdapter(fragment);
			fragment.listView.setAdapter(fragment.adapter);
		} else {
			try {
				// The failure toast is shown only when getActivity() is non-null, and any exception from
				// showing it is swallowed.
				if(fragment.getActivity() != null)
	 	        	Toast.makeText(fragment.getActivity(), fragment.getString(R.string.search_failed), Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				
			}		
		}			
	}
}

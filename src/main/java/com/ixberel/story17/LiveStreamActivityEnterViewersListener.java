/*
 * Replaces the activity's viewer list with the first page of viewers, up to 100 from offset 0, and
 * refreshes the viewer gallery.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

class LiveStreamActivityEnterViewersListener implements UserListPageListener {
	final LiveStreamActivityEnterCallback parent;

	LiveStreamActivityEnterViewersListener(LiveStreamActivityEnterCallback parent){
		this.parent = parent;
	}

	@Override
	public void onResult(boolean isSuccess, String resultMsg, ArrayList<UserModel> userList) {
		// A failed, null or empty page leaves the previous list on screen.
		if (isSuccess && userList != null && userList.size() != 0) {
			parent.activity.viewerList.clear();
			parent.activity.viewerList.addAll(userList);
			try {
				if (parent.activity.peopleAdapter == null) {
					parent.activity.peopleAdapter = new LivePeopleAdapter2(parent.activity);
					parent.activity.peopleGallery.setAdapter(parent.activity.peopleAdapter);
				} else {
					parent.activity.peopleAdapter.notifyDataSetChanged();
				}

				// Centres the gallery; for example, 100 viewers selects index 50. Adapter and
				// gallery errors are swallowed.
				parent.activity.peopleGallery.setSelection(parent.activity.viewerList.size() / 2);
			} catch (Exception ex) {
			}
		}
	}

}

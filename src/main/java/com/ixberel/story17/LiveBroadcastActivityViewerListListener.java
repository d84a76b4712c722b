/*
 * Applies a page of viewers to the broadcast screen. A successful, non-empty result replaces the
 * activity's user list, then builds or refreshes the people gallery's adapter and centers the
 * gallery.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

class LiveBroadcastActivityViewerListListener implements UserListPageListener {
    final LiveBroadcastActivityMessageHandler parent;

    LiveBroadcastActivityViewerListListener(LiveBroadcastActivityMessageHandler anonymousClass26) {
        this.parent = anonymousClass26;
    }

    @Override
    public void onResult(boolean is_success, String last_id, ArrayList<UserModel> arrayList) {
        // A failed, null or empty page leaves the current list and gallery as they were.
        if (is_success && arrayList != null && arrayList.size() != 0) {
            this.parent.activity.userList.clear();
            this.parent.activity.userList.addAll(arrayList);
            try {
                if (this.parent.activity.commentAdapter == null) {
                    // The adapter is created on the first page that arrives and is refreshed in
                    // place after that.
                    this.parent.activity.commentAdapter = new LivePeopleAdapter(this.parent.activity);
                    this.parent.activity.peopleGallery.setAdapter(this.parent.activity.commentAdapter);
                } else {
                    this.parent.activity.commentAdapter.notifyDataSetChanged();
                }
                // Centers on the middle user: with 5 users the selection is 5 / 2 = 2.
                this.parent.activity.peopleGallery.setSelection(this.parent.activity.userList.size() / 2);
            } catch (Exception e) {
            }
        }
    }
}

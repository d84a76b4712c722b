/*
 * Hides the request-badge layout it was given, marks the fragment for refresh and opens
 * FriendRequestActivity. NotifiAdapter attaches it to the avatar of a follow_request row.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

class FriendRequestImageClickListener implements View.OnClickListener {
    FriendRequestImageClickListener(final NotifiAdapter pAdapter, final RelativeLayout rlayout) {
        this.pAdapter = pAdapter;
        this.rlayout = rlayout;
    }

    final NotifiAdapter pAdapter;

    final RelativeLayout rlayout;

    @Override
    public void onClick(View v) {
        // INVISIBLE rather than GONE, so the row layout does not shift when the badge disappears.
        rlayout.setVisibility(View.INVISIBLE);
        pAdapter.pFragment.needsRefresh = true;
        Intent intent = new Intent();
        intent.setClass(pAdapter.pFragment.getActivity() , FriendRequestActivity.class);
        pAdapter.pFragment.startActivity(intent);
    }
}

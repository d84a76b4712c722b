/*
 * Hides the request-badge layout it was given, marks the fragment for refresh and opens
 * FriendRequestActivity. NotifiAdapter attaches it to the footer row and the arrow of a
 * follow_request row.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

class FriendRequestHideClickListener implements View.OnClickListener {
    FriendRequestHideClickListener(final NotifiAdapter pAdapter, RelativeLayout rlayout) {
        this.pAdapter = pAdapter;
        this.rlayout = rlayout;
    }

    final NotifiAdapter pAdapter;

    final RelativeLayout rlayout ;

    @Override
    public void onClick(View v) {
        // INVISIBLE rather than GONE keeps the badge's space in the row layout.
        rlayout.setVisibility(View.INVISIBLE);
        pAdapter.pFragment.needsRefresh = true;
        Intent intent = new Intent();
        intent.setClass(pAdapter.pFragment.getActivity() , FriendRequestActivity.class);
        pAdapter.pFragment.startActivity(intent);
    }
}

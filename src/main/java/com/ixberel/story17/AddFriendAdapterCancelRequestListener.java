/*
 * Result listener for cancelling a follow request; it keeps nothing and ignores the result.
 */
package com.ixberel.story17;

class AddFriendAdapterCancelRequestListener implements FlagResultListener {

    AddFriendAdapterCancelRequestListener(AddFriendAdapterFollowButtonClickListener listener) {
    }

    public void onResult(boolean isSuccess) {
    }
}

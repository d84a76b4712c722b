package com.ixberel.story17;

/**
 * The cancel-request result is ignored because the row was already reset before the call.
 */
class AddFriendAdapter$3$2 implements FlagResultListener {

    AddFriendAdapter$3$2(AddFriendAdapter$3 listener) {
    }

    public void onResult(boolean isSuccess) {
    }
}

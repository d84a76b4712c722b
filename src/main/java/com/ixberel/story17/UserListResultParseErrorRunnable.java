/*
 * Posted when the decrypted body was not a JSON array, or when an element failed to map to
 * UserModel; LiveApi.userModels is left unchanged.
 */
package com.ixberel.story17;

class UserListResultParseErrorRunnable implements Runnable {
    final UserListResultCallback outer;

    UserListResultParseErrorRunnable(UserListResultCallback userListResultCallback) {
        this.outer = userListResultCallback;
    }

    @Override
    public void run() {
        // Reports failure with a null list.
        this.outer.listener.onResult(false, "", null);
    }
}

/*
 * Posted by UserInfoHandler when the call fails; reports false, an empty message and a null user.
 */
package com.ixberel.story17;

class UserInfoIoError implements Runnable {
    final UserInfoHandler owner;

    UserInfoIoError(UserInfoHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "", null);
    }
}

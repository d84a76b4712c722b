/*
 * Posted by UserInfoHandler on a non-successful status; reports false, an empty message and a null
 * user.
 */
package com.ixberel.story17;

class UserInfoFailure implements Runnable {
    final UserInfoHandler owner;

    UserInfoFailure(UserInfoHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "", null);
    }
}

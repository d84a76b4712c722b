/*
 * Posted by FollowHandler when the call fails with an IOException; reports false and an empty
 * message.
 */
package com.ixberel.story17;

class FollowIoError implements Runnable {
    final FollowHandler owner;

    FollowIoError(FollowHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "");
    }
}

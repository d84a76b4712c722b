/*
 * Posted by VerifyHandler on a non-successful status; reports false with an empty message.
 */
package com.ixberel.story17;

class VerifyFailure implements Runnable {
    final VerifyHandler owner;

    VerifyFailure(VerifyHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "");
    }
}

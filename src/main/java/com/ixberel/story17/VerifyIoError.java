/*
 * Posted by VerifyHandler when the call fails; reports false with an empty message.
 */
package com.ixberel.story17;

class VerifyIoError implements Runnable {
    final VerifyHandler owner;

    VerifyIoError(VerifyHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "");
    }
}

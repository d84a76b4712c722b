/*
 * Posted once the decrypted reply parses as JSON; reports true with an empty message.
 */
package com.ixberel.story17;

class VerifySuccess implements Runnable {
    final VerifyHandler owner;

    VerifySuccess(VerifyHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(true, "");
    }
}

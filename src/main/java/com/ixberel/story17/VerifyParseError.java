/*
 * Posted when the decrypted reply is not a JSON object; reports false.
 */
package com.ixberel.story17;

class VerifyParseError implements Runnable {
    final VerifyHandler owner;

    VerifyParseError(VerifyHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "");
    }
}

/*
 * Posted for a successful response; passes true and an empty string to the owner's listener.
 */
package com.ixberel.story17;

class SuccessPost2 implements Runnable {
    final RequestCallback2 owner;

    SuccessPost2(RequestCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(true, "");
    }
}

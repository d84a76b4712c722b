/*
 * Posted when the call fails with an IOException; passes false and an empty string to the owner's
 * listener.
 */
package com.ixberel.story17;

class NetworkErrorPost2 implements Runnable {
    final RequestCallback2 owner;

    NetworkErrorPost2(RequestCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}

package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as FailurePost21.
 */
class NetworkErrorPost21 implements Runnable {
    final RequestCallback21 owner;

    NetworkErrorPost21(RequestCallback21 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}

package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as FailurePost20.
 */
class NetworkErrorPost20 implements Runnable {
    final RequestCallback20 owner;

    NetworkErrorPost20(RequestCallback20 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}

package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as FailurePost17.
 */
class NetworkErrorPost17 implements Runnable {
    final RequestCallback17 owner;

    NetworkErrorPost17(RequestCallback17 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.onResult(false, "");
    }
}

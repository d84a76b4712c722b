package com.ixberel.story17;

/**
 * Posted on an IOException; the listener gets the same arguments as FailurePost18.
 */
class NetworkErrorPost18 implements Runnable {
    final MessageRequestCallback18 owner;

    NetworkErrorPost18(MessageRequestCallback18 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}

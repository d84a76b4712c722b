/*
 * Reports a request that got no response to the listener as false with an empty message.
 */
package com.ixberel.story17;

class MessageResultNetworkErrorRunnable implements Runnable {
    final MessageResultCallback outer;

    MessageResultNetworkErrorRunnable(MessageResultCallback messageResultCallback) {
        this.outer = messageResultCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(false, "");
    }
}

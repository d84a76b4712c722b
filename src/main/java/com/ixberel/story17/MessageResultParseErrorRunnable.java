/*
 * Reports a reply that lacked result or message, or was not JSON, as false with an empty message.
 */
package com.ixberel.story17;

class MessageResultParseErrorRunnable implements Runnable {
    final MessageResultCallback outer;

    MessageResultParseErrorRunnable(MessageResultCallback messageResultCallback) {
        this.outer = messageResultCallback;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(false, "");
    }
}

/*
 * Forwards the server's message to the listener, with true, when the parsed reply's result field
 * was exactly success.
 */
package com.ixberel.story17;

class MessageResultSuccessRunnable implements Runnable {
    final MessageResultCallback outer;
    final String message;

    MessageResultSuccessRunnable(MessageResultCallback messageResultCallback, String message) {
        this.outer = messageResultCallback;
        this.message = message;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(true, this.message);
    }
}

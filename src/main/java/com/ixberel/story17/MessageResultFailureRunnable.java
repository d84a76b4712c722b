/*
 * Passes the server's message on unchanged when the parsed reply's result field held anything
 * other than success.
 */
package com.ixberel.story17;

class MessageResultFailureRunnable implements Runnable {
    final MessageResultCallback outer;
    final String message;

    MessageResultFailureRunnable(MessageResultCallback messageResultCallback, String message) {
        this.outer = messageResultCallback;
        this.message = message;
    }

    @Override
    public void run() {
        this.outer.listener.onResult(true, this.message);
    }
}

package com.ixberel.story17;

class MessageResultFailureNoBodyRunnable implements Runnable {
    final MessageResultCallback outer;

    MessageResultFailureNoBodyRunnable(MessageResultCallback messageResultCallback) {
        this.outer = messageResultCallback;
    }

    @Override
    public void run() {
        // Response failed the isSuccessful() check; the message is empty.
        this.outer.listener.onResult(false, "");
    }
}

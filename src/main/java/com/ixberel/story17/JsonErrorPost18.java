package com.ixberel.story17;

/**
 * The body or a key could not be read, so no server message exists and "" is passed.
 */
class JsonErrorPost18 implements Runnable {
    final MessageRequestCallback18 owner;

    JsonErrorPost18(MessageRequestCallback18 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}

package com.ixberel.story17;

/**
 * The body or a key could not be read, so no server message exists and "" is passed.
 */
class JsonErrorPost23 implements Runnable {
    final MessageRequestCallback23 owner;

    JsonErrorPost23(MessageRequestCallback23 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onResult(false, "");
    }
}

/*
 * Holds the message from a reply whose result was success and passes it, with true, to the
 * listener.
 */
package com.ixberel.story17;

class ResultSuccess implements Runnable {
    final ResultHandler owner;
    final String message;

    ResultSuccess(ResultHandler owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public void run() {
        this.owner.listener.onResult(true, this.message);
    }
}

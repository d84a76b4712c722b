/*
 * Posted by ResultHandler on a non-successful status; reports false with an empty message.
 */
package com.ixberel.story17;

class ResultFailure implements Runnable {
    final ResultHandler owner;

    ResultFailure(ResultHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "");
    }
}

/*
 * Posted by ResultHandler when the call itself fails; reports false and an empty message.
 */
package com.ixberel.story17;

class ResultIoError implements Runnable {
    final ResultHandler owner;

    ResultIoError(ResultHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "");
    }
}

/*
 * Posted when the reply is not JSON or lacks result or message; reports false.
 */
package com.ixberel.story17;

class ResultParseError implements Runnable {
    final ResultHandler owner;

    ResultParseError(ResultHandler owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.listener.onResult(false, "");
    }
}

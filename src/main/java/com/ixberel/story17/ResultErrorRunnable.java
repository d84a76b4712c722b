/*
 * When run, reports failure with an empty string to the ResultCallbackHandler's listener after a
 * connection failure.
 */
package com.ixberel.story17;

class ResultErrorRunnable implements Runnable {
    final ResultCallbackHandler outer;

    ResultErrorRunnable(ResultCallbackHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "");
    }
}

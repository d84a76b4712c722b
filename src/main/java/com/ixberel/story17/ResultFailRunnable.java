/*
 * When run, reports failure with an empty string to the ResultCallbackHandler's listener after a
 * non-successful HTTP status.
 */
package com.ixberel.story17;

class ResultFailRunnable implements Runnable {
    final ResultCallbackHandler outer;

    ResultFailRunnable(ResultCallbackHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "");
    }
}

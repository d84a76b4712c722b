/*
 * When run, reports success with an empty string to the ResultCallbackHandler's listener after a
 * successful HTTP status.
 */
package com.ixberel.story17;

class ResultSuccessRunnable implements Runnable {
    final ResultCallbackHandler outer;

    ResultSuccessRunnable(ResultCallbackHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(true, "");
    }
}

/*
 * When run, reports success with an empty string to the NoticeResultHandler's listener after a
 * successful HTTP status.
 */
package com.ixberel.story17;

class NoticeSuccessRunnable implements Runnable {
    final NoticeResultHandler outer;

    NoticeSuccessRunnable(NoticeResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(true, "");
    }
}

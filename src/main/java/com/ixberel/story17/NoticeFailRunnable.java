/*
 * When run, reports failure with an empty string to the NoticeResultHandler's listener after a
 * non-successful HTTP status.
 */
package com.ixberel.story17;

class NoticeFailRunnable implements Runnable {
    final NoticeResultHandler outer;

    NoticeFailRunnable(NoticeResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "");
    }
}

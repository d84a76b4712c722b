/*
 * When run, reports failure with an empty string to the NoticeResultHandler's listener after a
 * connection failure.
 */
package com.ixberel.story17;

class NoticeErrorRunnable implements Runnable {
    final NoticeResultHandler outer;

    NoticeErrorRunnable(NoticeResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onResult(false, "");
    }
}

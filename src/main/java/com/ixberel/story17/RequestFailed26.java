package com.ixberel.story17;

class RequestFailed26 implements Runnable {
    final TagListCallback outer;

    RequestFailed26(TagListCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Connection errors report false with an empty message and no list.
        outer.callback.onResult(false, "", null);
    }
}

package com.ixberel.story17;

class ResponseFailed26 implements Runnable {
    final TagListCallback outer;

    ResponseFailed26(TagListCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Same arguments as RequestFailed26, so callers cannot tell the two apart.
        outer.callback.onResult(false, "", null);
    }
}

package com.ixberel.story17;

class TagListFailureRunnable implements Runnable {
    final TagListCallback outer;

    TagListFailureRunnable(TagListCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Same arguments as TagListNetworkErrorRunnable, so callers cannot tell the two apart.
        outer.callback.onResult(false, "", null);
    }
}

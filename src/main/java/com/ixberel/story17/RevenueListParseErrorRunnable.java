package com.ixberel.story17;

class RevenueListParseErrorRunnable implements Runnable {
    final RevenueListCallback outer;

    RevenueListParseErrorRunnable(RevenueListCallback revenueListCallback) {
        this.outer = revenueListCallback;
    }

    @Override
    public void run() {
        // Reports false and null; the shared list is left as it was.
        this.outer.listener.onResult(false, "", null);
    }
}

package com.ixberel.story17;

class LiveListSuccess implements Runnable {
    final LiveListHandler owner;

    LiveListSuccess(LiveListHandler owner) {
        this.owner = owner;
    }

    /**
     * Passes LiveApi.liveModels itself. The next LiveListHandler response clears and refills it.
     */
    public void run() {
        this.owner.listener.onResult(true, "", LiveApi.liveModels);
    }
}

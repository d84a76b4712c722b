package com.ixberel.story17;

class LiveListParseError implements Runnable {
    final LiveListHandler owner;

    LiveListParseError(LiveListHandler owner) {
        this.owner = owner;
    }

    /**
     * Reports false with a null list. The shared liveList is left as it was.
     */
    public void run() {
        this.owner.listener.onResult(false, "", null);
    }
}

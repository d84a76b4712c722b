package com.ixberel.story17;

/**
 * Hands owner.callback the shared LiveApi.tagModels itself, not a copy.
 */
class SuccessFeedPost26 implements Runnable {
    final TagListCallback owner;

    SuccessFeedPost26(TagListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onResult(true, "", LiveApi.tagModels);
    }
}

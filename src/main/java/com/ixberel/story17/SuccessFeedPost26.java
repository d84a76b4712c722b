package com.ixberel.story17;

/**
 * Hands owner.callback the shared LiveApi.tagModels itself, not a copy.
 */
class SuccessFeedPost26 implements Runnable {
    final TagListCallback26 owner;

    SuccessFeedPost26(TagListCallback26 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onResult(true, "", LiveApi.tagModels);
    }
}

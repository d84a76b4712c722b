package com.ixberel.story17;

/**
 * Hands owner.callback the shared LiveApi.tagModels itself, not a copy.
 */
class TagListSuccessRunnable implements Runnable {
    final TagListCallback owner;

    TagListSuccessRunnable(TagListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onResult(true, "", LiveApi.tagModels);
    }
}

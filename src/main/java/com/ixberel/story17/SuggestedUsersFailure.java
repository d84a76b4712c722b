package com.ixberel.story17;

class SuggestedUsersFailure implements Runnable {
    final SuggestedUsersHandler owner;

    SuggestedUsersFailure(SuggestedUsersHandler owner) {
        this.owner = owner;
    }

    /**
     * Reports false with a null list. suggestedUserList is left untouched.
     */
    public void run() {
        this.owner.listener.onResult(false, null);
    }
}

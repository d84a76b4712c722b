package com.ixberel.story17;

import com.ixberel.story17.model.LiveModel;

import java.util.ArrayList;

class LiveListSuccess implements Runnable {
    final LiveListHandler owner;
    final ArrayList<LiveModel> lives;

    LiveListSuccess(LiveListHandler owner, ArrayList<LiveModel> lives) {
        this.owner = owner;
        this.lives = lives;
    }

    /**
     * Refills LiveApi.liveModels with this response's streams, then passes it itself. The next
     * LiveListHandler success clears and refills it again.
     */
    public void run() {
        LiveApi.liveModels.clear();
        LiveApi.liveModels.addAll(this.lives);
        this.owner.listener.onResult(true, "", LiveApi.liveModels);
    }
}

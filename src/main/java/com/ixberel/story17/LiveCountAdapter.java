package com.ixberel.story17;

/** The reviewer count column of ReviewLiveStreamsActivity's picker (ReviewCountAdapter's body). */
class LiveCountAdapter extends ReviewCountAdapter {

    LiveCountAdapter(ReviewLiveStreamsActivity activity) {
        super(activity);
    }
}

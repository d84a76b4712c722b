package com.ixberel.story17;

/** The reviewer position column of ReviewLiveStreamsActivity's picker (ReviewPositionAdapter's body). */
class LivePositionAdapter extends ReviewPositionAdapter {

    LivePositionAdapter(ReviewLiveStreamsActivity activity) {
        super(activity);
    }
}

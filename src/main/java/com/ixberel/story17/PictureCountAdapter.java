package com.ixberel.story17;

/** The reviewer count column of ReviewPicturesActivity's picker (ReviewCountAdapter's body). */
class PictureCountAdapter extends ReviewCountAdapter {

    PictureCountAdapter(ReviewPicturesActivity activity) {
        super(activity);
    }
}

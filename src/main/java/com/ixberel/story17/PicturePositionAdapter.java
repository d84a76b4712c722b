package com.ixberel.story17;

/** The reviewer position column of ReviewPicturesActivity's picker (ReviewPositionAdapter's body). */
class PicturePositionAdapter extends ReviewPositionAdapter {

    PicturePositionAdapter(ReviewPicturesActivity activity) {
        super(activity);
    }
}

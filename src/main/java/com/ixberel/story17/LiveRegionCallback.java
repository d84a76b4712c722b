package com.ixberel.story17;

import com.ixberel.story17.model.LiveRegionModel;

import java.util.ArrayList;

public interface LiveRegionCallback {

    /**
     * Reports a success flag together with the live regions.
     */
    public void onComplete(boolean success, ArrayList<LiveRegionModel> regions);

}

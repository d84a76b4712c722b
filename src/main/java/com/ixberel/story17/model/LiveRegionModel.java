/*
 * Pairs a region string with a live stream count through plain getters and setters; the count
 * starts at 0 and the region at null until set.
 */
package com.ixberel.story17.model;

/**
 * One region with its number of live streams.
 */
public class LiveRegionModel {
    private int liveCount;
    private String region;

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}

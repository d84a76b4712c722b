package com.ixberel.story17.model;

/**
 * A live stream to watch: its id, caption, chunk count and streamer.
 */
public class LiveStreamModel {
    public int liveStreamID;
    public String caption;
    public int numberOfChunks;
    public UserModel user;
}

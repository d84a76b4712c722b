/*
 * Mutable record of one live stream: timing, viewer and like counts, revenue, location, cover
 * photo and the streamer, kept as both userID and UserModel. Gson fills the fields directly, so a
 * reply key that matches no field is skipped, and a missing key leaves the Java default of 0, 0.0
 * or null. The setters serve code that builds or edits a stream by hand.
 */
package com.ixberel.story17.model;

/**
 * One live stream as the server sends it (Gson: field names are the JSON keys).
 */
public class LiveModel {
    private int audioOnly;
    /**
     * beginTime, endTime and duration are separate ints; nothing here derives one from the others,
     * so a caller that changes one must update the others itself.
     */
    private int beginTime;
    private String caption;
    private int chatAvailable;
    private String coverPhoto;
    private int duration;
    private int endTime;
    private int followerOnlyChat;
    /**
     * Coordinates here are doubles, unlike the float coordinates of FeedModel and PostModel, so
     * they keep about 15 significant digits.
     */
    private double latitude;
    /**
     * liveStreamID is an int while most ids in these models are strings; under Gson a JSON id too
     * large for an int fails to parse.
     */
    private int liveStreamID;
    /**
     * liveViewerCount and viewerCount are two independent counts; no code here relates them.
     */
    private int liveViewerCount;
    private String locationName;
    private double longitude;
    private int receivedLikeCount;
    private int replayAvailable;
    private int replayCount;
    private String restreamerOpenID;
    /**
     * revenue is an int here, while FeedModel and PostModel hold totalRevenue as a float.
     */
    private int revenue;
    private double shareLocation;
    private int totalViewTime;
    private String userID;
    /**
     * getUserInfo returns the stored UserModel itself, so changes made through it show in this
     * stream.
     */
    private UserModel userInfo;
    private int viewerCount;

    public void setAudioOnly(int audioOnly) {
        this.audioOnly = audioOnly;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setChatAvailable(int chatAvailable) {
        this.chatAvailable = chatAvailable;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setFollowerOnlyChat(int followerOnlyChat) {
        this.followerOnlyChat = followerOnlyChat;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getLiveStreamID() {
        return liveStreamID;
    }

    public void setLiveStreamID(int liveStreamID) {
        this.liveStreamID = liveStreamID;
    }

    public int getLiveViewerCount() {
        return liveViewerCount;
    }

    public void setLiveViewerCount(int liveViewerCount) {
        this.liveViewerCount = liveViewerCount;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getReceivedLikeCount() {
        return receivedLikeCount;
    }

    public void setReceivedLikeCount(int receivedLikeCount) {
        this.receivedLikeCount = receivedLikeCount;
    }

    public void setReplayAvailable(int replayAvailable) {
        this.replayAvailable = replayAvailable;
    }

    public void setReplayCount(int replayCount) {
        this.replayCount = replayCount;
    }

    public String getRestreamerOpenID() {
        return restreamerOpenID;
    }

    public void setRestreamerOpenID(String restreamerOpenID) {
        this.restreamerOpenID = restreamerOpenID;
    }

    public int getRevenue() {
        return revenue;
    }

    public void setRevenue(int revenue) {
        this.revenue = revenue;
    }

    public void setShareLocation(double shareLocation) {
        this.shareLocation = shareLocation;
    }

    public int getTotalViewTime() {
        return totalViewTime;
    }

    public void setTotalViewTime(int totalViewTime) {
        this.totalViewTime = totalViewTime;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public UserModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserModel userInfo) {
        this.userInfo = userInfo;
    }

    public int getViewerCount() {
        return viewerCount;
    }

    public void setViewerCount(int viewerCount) {
        this.viewerCount = viewerCount;
    }
}

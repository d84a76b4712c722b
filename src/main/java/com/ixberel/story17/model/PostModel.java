/*
 * Mutable post record much like FeedModel, but it names the like state isLiked, the author field
 * user and the author id userid. Every value is set and read on its own with no checks, so counts,
 * flags and the embedded author stay exactly as the caller set them. Unset numbers are 0 and unset
 * references are null.
 */
package com.ixberel.story17.model;

/**
 * One post inside a notification or a suggested user's pictures.
 */
public class PostModel {
    private int canComment;
    private String caption;
    private int commentCount;
    /**
     * isLiked is a plain int with no range enforced, so any int that is set is returned unchanged.
     */
    private int isLiked;
    /**
     * Coordinates are floats and hold about seven significant digits; near 121 degrees a float
     * steps by about 0.0000076.
     */
    private float latitude;
    private int likeCount;
    private String locationID;
    private String locationName;
    private float longitude;
    private String picture;
    private String postID;
    private String reachability;
    private int timestamp;
    /**
     * totalRevenue is a float, so a value like 0.1 is kept only as the nearest binary fraction.
     */
    private float totalRevenue;
    private String type;
    /**
     * getUser returns this same UserModel, so edits made through it change the post's author too.
     */
    private UserModel user;
    /**
     * The author id field is spelled userid, all lower case, unlike userID in the other models;
     * code that maps it by name must use this spelling.
     */
    private String userid;
    private String video;
    private int viewCount;

    public void setCanComment(int canComment) {
        this.canComment = canComment;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPostID(String postID) {
        this.postID = postID;
    }

    public void setReachability(String reachability) {
        this.reachability = reachability;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public float getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(float totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}

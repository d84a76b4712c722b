/*
 * Mutable holder for one post: caption, media links, counts, location, revenue and the author,
 * kept both as userID and as a UserModel. Nothing here checks or links the values, so a caller
 * that sets userID and userInfo must keep them matching itself. Unset numbers stay 0, and unset
 * strings and userInfo stay null.
 */
package com.ixberel.story17.model;

/**
 * One post of a feed, filled from the server's post object.
 */
public class FeedModel {
    /**
     * canComment and liked are plain ints with no range enforced here, so any int a caller sets is
     * kept and returned unchanged.
     */
    private int canComment;
    private String caption;
    private int commentCount;
    /**
     * Latitude and longitude are floats: near 121 degrees a float steps by about 0.0000076, so
     * coordinates keep roughly five decimal places.
     */
    private float latitude;
    private int likeCount;
    private int liked;
    private String locationID;
    private String locationName;
    private float longitude;
    private String picture;
    private String postID;
    private String reachability;
    /**
     * timestamp is an int, so it holds values only up to 2147483647.
     */
    private int timestamp;
    /**
     * totalRevenue is a float, so an amount like 0.1 is kept as the nearest binary value, not
     * exactly.
     */
    private float totalRevenue;
    private String type;
    private String userID;
    /**
     * getUserInfo hands back this same UserModel, so edits made through it change the post's
     * author data too.
     */
    private UserModel userInfo;
    /**
     * picture and video are independent strings; nothing here makes one exclude the other.
     */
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

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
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

    public String getPostID() {
        return postID;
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

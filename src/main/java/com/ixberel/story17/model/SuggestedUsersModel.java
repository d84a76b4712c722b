/*
 * Mutable record of one suggested user: profile text, follow and post counts, verification and
 * follow state, privacy mode and a list of the user's posts as PostModel objects. Fields are set
 * and read one at a time with no checks. postCount is a separate number and is not derived from
 * the size of postInfo.
 */
package com.ixberel.story17.model;

import java.util.ArrayList;

/**
 * One suggested user with a few of the user's pictures.
 */
public class SuggestedUsersModel {
    private String bio;
    private int followerCount;
    private int followingCount;
    /**
     * followRequestTime and lastLogin are plain ints; nothing here fixes their unit.
     */
    private int followRequestTime;
    /**
     * isFollowing and isVerified are ints with no range enforced, so any value that is set is
     * returned unchanged.
     */
    private int isFollowing;
    private int isVerified;
    private int lastLogin;
    private String name;
    /**
     * openID and userID are kept apart; nothing here links them.
     */
    private String openID;
    private String picture;
    private int postCount;
    /**
     * postInfo is null until setPostInfo is called. The getter returns the same ArrayList, so
     * adding or removing posts through it changes this model, and the setter keeps the caller's
     * list rather than a copy.
     */
    private ArrayList<PostModel> postInfo;
    /**
     * privacyMode is a free string; no allowed values are checked here.
     */
    private String privacyMode;
    private String userID;
    private String website;

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public int getFollowRequestTime() {
        return followRequestTime;
    }

    public void setFollowRequestTime(int followRequestTime) {
        this.followRequestTime = followRequestTime;
    }

    public int getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(int isFollowing) {
        this.isFollowing = isFollowing;
    }

    public int getIsVerified() {
        return isVerified;
    }

    public void setIsVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public void setLastLogin(int lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public ArrayList<PostModel> getPostInfo() {
        return postInfo;
    }

    public void setPostInfo(ArrayList<PostModel> postInfo) {
        this.postInfo = postInfo;
    }

    public String getPrivacyMode() {
        return privacyMode;
    }

    public void setPrivacyMode(String privacyMode) {
        this.privacyMode = privacyMode;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}

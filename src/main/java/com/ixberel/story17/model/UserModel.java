/*
 * Mutable record of one user: profile, contact and payout details, follow and like counts, state
 * flags and badge counts. Gson fills every field straight from the reply, so values that have a
 * getter but no setter here, such as adsOn, isAdmin, isFreezed, paypalEmail and the badge counts,
 * can come only from parsed JSON and stay 0 or null on a UserModel built by hand. A missing key
 * leaves the Java default and an unknown key is skipped.
 */
package com.ixberel.story17.model;

/**
 * One user as the server sends it (Gson: field names are the JSON keys).
 */
public class UserModel {
    /**
     * adsOn, bankAccountVerified, isAdmin and isFreezed are ints with getters only; no range is
     * enforced, so whatever number the JSON holds is returned.
     */
    private int adsOn;
    /**
     * age is a plain int with no bounds kept here.
     */
    private int age;
    private String alipayPhone;
    private int bankAccountVerified;
    private String bio;
    /**
     * countryCode, gender and privacyMode are free strings; no format or set of values is checked.
     */
    private String countryCode;
    private String coverPhoto;
    private String email;
    /**
     * followerCount and followingCount are stored counts, not computed from any list here, so a
     * change in following must update them through the setters.
     */
    private int followerCount;
    private int followingCount;
    private int followRequestTime;
    /**
     * followTime and followRequestTime are ints, so they hold values only up to 2147483647;
     * nothing here fixes their unit.
     */
    private int followTime;
    private String gender;
    /**
     * isBlocked and isFollowing have both getters and setters, so code can change them on this
     * object; nothing in this class sends such a change anywhere.
     */
    private int isAdmin;
    private int isBlocked;
    private int isChoice;
    private int isFollowing;
    private int isFreezed;
    private int isVerified;
    private int lastLogin;
    /**
     * likeCount, likePostCount and receivedLikeCount are three separate counts; none is derived
     * from another.
     */
    private int likeCount;
    private int likePostCount;
    /**
     * The four badge counts, messageBadge, notifBadge, requestBadge and systemNotifBadge, have
     * getters only, so code here cannot change them after parsing.
     */
    private int messageBadge;
    private String name;
    private int notifBadge;
    private String openID;
    /**
     * paypalEmail and alipayPhone can come only from parsed JSON; this class offers no setter for
     * either.
     */
    private String paypalEmail;
    private String phoneNumber;
    private String picture;
    private int postCount;
    private String privacyMode;
    private int receivedLikeCount;
    private int repostCount;
    private int requestBadge;
    private int systemNotifBadge;
    /**
     * userID and openID are separate strings; nothing here keeps them in step.
     */
    private String userID;
    private String website;

    public int getAdsOn() {
        return adsOn;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAlipayPhone() {
        return alipayPhone;
    }

    public int getBankAccountVerified() {
        return bankAccountVerified;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public int getFollowTime() {
        return followTime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getIsBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(int isBlocked) {
        this.isBlocked = isBlocked;
    }

    public void setIsChoice(int isChoice) {
        this.isChoice = isChoice;
    }

    public int getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(int isFollowing) {
        this.isFollowing = isFollowing;
    }

    public int getIsFreezed() {
        return isFreezed;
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

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikePostCount(int likePostCount) {
        this.likePostCount = likePostCount;
    }

    public int getMessageBadge() {
        return messageBadge;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNotifBadge() {
        return notifBadge;
    }

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public String getPaypalEmail() {
        return paypalEmail;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public String getPrivacyMode() {
        return privacyMode;
    }

    public void setPrivacyMode(String privacyMode) {
        this.privacyMode = privacyMode;
    }

    public int getReceivedLikeCount() {
        return receivedLikeCount;
    }

    public void setReceivedLikeCount(int receivedLikeCount) {
        this.receivedLikeCount = receivedLikeCount;
    }

    public void setRepostCount(int repostCount) {
        this.repostCount = repostCount;
    }

    public int getRequestBadge() {
        return requestBadge;
    }

    public int getSystemNotifBadge() {
        return systemNotifBadge;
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

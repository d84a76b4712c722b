/*
 * Mutable notification record: a type string and message, a time, the acting user and a target
 * user, and the post kept both as postID and as an embedded PostModel. The fields are set one by
 * one with no checks, so postID and post, or the two user fields, agree only if the caller keeps
 * them so.
 */
package com.ixberel.story17.model;

/**
 * One notification row: who did what, on which post.
 */
public class NotifiModel {
    private String commentID;
    private String friendUserID;
    private int isRead;
    private String message;
    /**
     * getPost returns the stored PostModel itself, not a copy, and returns null if setPost was
     * never called.
     */
    private PostModel post;
    private String postID;
    private UserModel targetUserInfo;
    private int timestamp;
    /**
     * type is a free string; no set of allowed values is enforced here.
     */
    private String type;
    private UserModel user;

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public void setFriendUserID(String friendUserID) {
        this.friendUserID = friendUserID;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public PostModel getPost() {
        return post;
    }

    public void setPost(PostModel post) {
        this.post = post;
    }

    public String getPostID() {
        return postID;
    }

    public void setPostID(String postID) {
        this.postID = postID;
    }

    public UserModel getTargetUserInfo() {
        return targetUserInfo;
    }

    public void setTargetUserInfo(UserModel targetUserInfo) {
        this.targetUserInfo = targetUserInfo;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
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
}

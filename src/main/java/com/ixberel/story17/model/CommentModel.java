/*
 * Plain holder for one comment: its text, id, time, author id and the author's UserModel, each set
 * and read through a matching setter and getter with no checks.
 */
package com.ixberel.story17.model;

/**
 * One comment of a post.
 */
public class CommentModel {
    private String comment;
    private String commentID;
    private int timestamp;
    private String userID;
    /**
     * getUserInfo returns this same object, not a copy, so changes made through it show in this
     * comment; it is null until setUserInfo is called.
     */
    private UserModel userInfo;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentID() {
        return commentID;
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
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
}

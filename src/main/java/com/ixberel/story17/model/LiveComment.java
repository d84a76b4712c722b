package com.ixberel.story17.model;

/**
 * One comment of a live stream (Gson: field names are the JSON keys).
 */
public class LiveComment {
    private String colorCode;
    private String liveStreamChatID;
    private String message;
    private int timestamp;
    private UserModel userInfo;

    public String getColorCode() {
        return colorCode;
    }

    public String getLiveStreamChatID() {
        return liveStreamChatID;
    }

    public String getMessage() {
        return message;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public UserModel getUserInfo() {
        return userInfo;
    }
}

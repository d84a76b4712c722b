/*
 * Holds one system notification's message, int time and read flag, each stored as given with no
 * checks; an unset message is null and unset numbers are 0.
 */
package com.ixberel.story17.model;

/**
 * One system notification.
 */
public class SystemNotifModel {
    private int isRead;
    private String message;
    private int timestamp;

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}

package com.ixberel.story17.model;

/**
 * One hashtag with its post count (Gson: field names are the JSON keys).
 */
public class TagModel {
    private String hashTag;
    private int postCount;

    public String getHashTag() {
        return hashTag;
    }

    public int getPostCount() {
        return postCount;
    }
}

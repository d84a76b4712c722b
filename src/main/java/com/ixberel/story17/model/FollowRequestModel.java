package com.ixberel.story17.model;

/**
 * A follow request; the app keeps a list of them but reads no member.
 */
public class FollowRequestModel {
}

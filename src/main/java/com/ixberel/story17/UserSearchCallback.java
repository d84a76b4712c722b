package com.ixberel.story17;

/**
 * The people search listener; same call as UserListSearchListener.
 */
public interface UserSearchCallback extends UserListSearchListener {
}

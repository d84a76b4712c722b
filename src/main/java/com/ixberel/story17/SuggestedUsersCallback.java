package com.ixberel.story17;

/**
 * The search screen's suggested users listener; same call as SuggestedUsersListener.
 */
public interface SuggestedUsersCallback extends SuggestedUsersListener {
}

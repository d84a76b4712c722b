package com.ixberel.story17;

/**
 * The explore suggested users listener; same call as SuggestedUsersListListener.
 */
public interface SuggestedUsersListener extends SuggestedUsersListListener {
}

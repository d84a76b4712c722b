/*
 * Callback delivering a boolean outcome, a message and a TagModel list.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.TagModel;

import java.util.ArrayList;

public interface TagListListener {
    void onResult(boolean ok, String message, ArrayList<TagModel> user);
}

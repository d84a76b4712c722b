/*
 * Finishes a mention when a row is tapped. It keeps the caption up to triggerStart, appends the
 * open ID and a space, moves the cursor to the end and hides the tag list. For example, the
 * caption "Hi @bo" with triggerStart 4 and open ID "bob" becomes "Hi @bob ", and lastCaptionLength
 * is 4 + 3 + 1 = 8, which matches the new length.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.model.UserModel;

class CameraVideoPostActivityUserListAdapterUserClickListener
    implements android.view.View.OnClickListener
{
    final CameraVideoPostActivityUserListAdapter adapter;
    final int position;

    CameraVideoPostActivityUserListAdapterUserClickListener(CameraVideoPostActivityUserListAdapter userlistadapter, int i)
    {
        super();
        adapter = userlistadapter;
        position = i;
    }

    public void onClick(View view)
    {
        adapter.activity.lastCaptionLength = (adapter.triggerStart + 
            ((UserModel)adapter.activity.userResults.get(position)).getOpenID()
            .length() + 1);
            adapter.activity.mentionActive=true;
        adapter.activity.userJson.put(((UserModel)adapter.activity.userResults.get(position)).getOpenID());
        // triggerStart must not be greater than the current caption length, or substring throws.
        String firstWord = adapter.activity.captionEdit.getText().toString().substring(0, adapter.triggerStart);
        adapter.activity.captionEdit.setText(firstWord+((UserModel)
            adapter.activity.userResults.get(position)).getOpenID()+" ");
        adapter.activity.captionEdit.setSelection(adapter.activity.captionEdit.getText().toString().length());
        adapter.activity.tagList.setVisibility(View.GONE);
        adapter.activity.searching = false;
    }

}

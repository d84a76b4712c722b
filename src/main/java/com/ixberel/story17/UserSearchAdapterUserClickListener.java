/*
 * Completes the mention being typed in activity.editText with the OpenID of the user at position
 * in activity.userModels, adds it to activity.users and hides activity.tagList.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.model.UserModel;

class UserSearchAdapterUserClickListener
    implements android.view.View.OnClickListener
{
    final UserSearchAdapter adapter;
    final int position;
    
    UserSearchAdapterUserClickListener(UserSearchAdapter usersearchadapter, int i)
    {
        super();
        adapter = usersearchadapter;
        position = i;
    }

    public void onClick(View view)
    {
        // This is the length of the text after insertion. For example, triggerStart 3 and the
        // OpenID "amy" give 3 + 3 + 1 for the space, which is 7.
        adapter.activity.textOffset = (adapter.triggerStart + 
            ((UserModel)adapter.activity.userModels.get(position)).getOpenID()
            .length() + 1);
            adapter.activity.useOffset=true;
        adapter.activity.users.put(((UserModel)adapter.activity.userModels.get(position)).getOpenID());
        // Text from triggerStart on, including the partial name, is dropped; substring throws if
        // triggerStart exceeds the text length.
        String firstWord = adapter.activity.editText.getText().toString().substring(0, adapter.triggerStart);

        adapter.activity.editText.setText(firstWord+((UserModel)
            adapter.activity.userModels.get(position)).getOpenID()+" ");
        adapter.activity.editText.setSelection(adapter.activity.editText.getText().toString().length());
        adapter.activity.tagList.setVisibility(View.GONE);
        adapter.activity.hasTrigger = false;
    }

}

/*
 * Completes the hashtag being typed in activity.editText with the tag at position in
 * activity.tagModels, adds it to activity.tags and hides activity.tagList.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.model.TagModel;

class TagSearchAdapterTagClickListener
    implements android.view.View.OnClickListener
{
    final TagSearchAdapter adapter;
    final int position;
    
    TagSearchAdapterTagClickListener(TagSearchAdapter tagsearchadapter, int i)
    {
        super();
        adapter = tagsearchadapter;
        position = i;
    }

    public void onClick(View view)
    {
        // This is the length of the text after insertion. For example, triggerStart 6 and the tag
        // "food" give 6 + 4 + 1 for the space, which is 11.
        adapter.activity.textOffset = (adapter.triggerStart + 
            ((TagModel)adapter.activity.tagModels.get(position)).getHashTag()
            .length() + 1);
            adapter.activity.useOffset=true;
        adapter.activity.tags.put(((TagModel)adapter.activity.tagModels.get(position)).getHashTag());
        // Text from triggerStart on, including the partial tag, is dropped; substring throws if
        // triggerStart exceeds the text length.
        String firstWord = adapter.activity.editText.getText().toString().substring(0, adapter.triggerStart);

        adapter.activity.editText.setText(firstWord+((TagModel)
            adapter.activity.tagModels.get(position)).getHashTag()+" ");
        adapter.activity.editText.setSelection(adapter.activity.editText.getText().toString().length());
        adapter.activity.tagList.setVisibility(View.GONE);
        adapter.activity.hasTrigger = false;
    }

}

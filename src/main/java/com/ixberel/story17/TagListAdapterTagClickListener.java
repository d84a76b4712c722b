/*
 * Completes the hashtag being typed in activity.captionEdit with the tag at position in
 * activity.tagResults, records it in tagJson and hides the suggestion list.
 */
package com.ixberel.story17;

import android.view.View;

import com.ixberel.story17.model.TagModel;

class TagListAdapterTagClickListener
    implements android.view.View.OnClickListener
{
    final TagListAdapter adapter;
    final int position;

    TagListAdapterTagClickListener(TagListAdapter taglistadapter, int i)
    {
        super();
        adapter = taglistadapter;
        position = i;
    }

    public void onClick(View view)
    {
        // This is the length of the text after insertion. For example, triggerStart 6 and the tag
        // "food" (4 characters) give 6 + 4 + 1 for the space, which is 11.
        adapter.activity.lastCaptionLength = (adapter.triggerStart + 
            ((TagModel)adapter.activity.tagResults.get(position)).getHashTag()
            .length() + 1);
            adapter.activity.mentionActive=true;
        adapter.activity.tagJson.put(((TagModel)adapter.activity.tagResults.get(position)).getHashTag());
        // Only the text before triggerStart is kept, so the partial tag and anything after it are
        // replaced; substring throws if triggerStart exceeds the text length.
        String firstWord = adapter.activity.captionEdit.getText().toString().substring(0, adapter.triggerStart);
        adapter.activity.captionEdit.setText(firstWord+((TagModel)
            adapter.activity.tagResults.get(position)).getHashTag()+" ");
        adapter.activity.captionEdit.setSelection(adapter.activity.captionEdit.getText().toString().length());
        adapter.activity.tagList.setVisibility(View.GONE);
        adapter.activity.searching = false;
    }

}

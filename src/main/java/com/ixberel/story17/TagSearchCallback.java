package com.ixberel.story17;

import android.widget.Toast;

import com.ixberel.story17.model.TagModel;

import java.util.ArrayList;

/**
 * A null list counts as failure, and the toast appears only when isAdded() is true. On success the tags
 * are replaced and the adapter rebuilt.
 */
class TagSearchCallback implements TagListListener {
	final SearchTagFragment fragment;
	
	TagSearchCallback (SearchTagFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResult(boolean isSuccess, String error, ArrayList<TagModel> tags) {
		if(isSuccess && tags != null) {
			
			fragment.tags.clear();
			fragment.tags.addAll(tags);
			fragment.adapter = new TagAdapter(fragment);
			fragment.listView.setAdapter(fragment.adapter);
		} else {
			if(fragment.isAdded()) {
	 	        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.search_failed), Toast.LENGTH_SHORT).show();
			}
		}			
	}
}

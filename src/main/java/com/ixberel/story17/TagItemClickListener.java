/*
 * Opens TagPostActivity for the tapped hashtag after hiding the soft keyboard. Nothing happens
 * while the tag list is empty or null.
 */
package com.ixberel.story17;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

class TagItemClickListener implements AdapterView.OnItemClickListener {
	final SearchTagFragment fragment;
	
	TagItemClickListener(SearchTagFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(fragment.tags == null || fragment.tags.size() == 0) {
			return;
		}
		
        ViewGroup rootView = (ViewGroup) fragment.getActivity().getWindow().getDecorView();
        fragment.inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

		Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), TagPostActivity.class);
        // The click position is one above the tag index, so position 1 reads tags.get(0).
        intent.putExtra("tag", fragment.tags.get(position - 1).getHashTag());
        fragment.startActivity(intent);
	}	
}

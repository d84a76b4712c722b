/*
 * Builds tag search rows from fragment.tags, each showing the hashtag and its post count, and
 * reuses row views through a TagRowHolder kept as the view tag. getItem and getItemId return fixed
 * values, so row data is read from tags by position.
 */
package com.ixberel.story17;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class TagAdapter extends BaseAdapter {

	final SearchTagFragment fragment;
	
	TagAdapter(SearchTagFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int getCount() {
		return fragment.tags.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int location, View view, ViewGroup arg2) {
		TagRowHolder holder = new TagRowHolder(fragment);
		
		if (view == null) {
	        view = fragment.inflater.inflate(R.layout.search_tag_row, null);
	        
	        holder.nameView = (TextView) view.findViewById(R.id.name);
	        holder.countView = (TextView) view.findViewById(R.id.count);
	        
	        view.setTag(holder);
	    } else {
	    	holder = (TagRowHolder) view.getTag();
	    }

		holder.nameView.setText(fragment.tags.get(location).getHashTag());
		// The count is turned into a string first, because passing an int to setText would be
		// taken as a resource ID.
		holder.countView.setText(String.valueOf(fragment.tags.get(location).getPostCount()));
		
		return view;
	}
}

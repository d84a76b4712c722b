/*
 * Caches the name and count views of one tag row, so TagAdapter can rebind a recycled view without
 * looking them up again.
 */
package com.ixberel.story17;

import android.widget.TextView;

class TagRowHolder {
	TextView nameView;
	TextView countView;
    final SearchTagFragment fragment;
	
	TagRowHolder(SearchTagFragment fragment) {
		this.fragment = fragment;
	}
}

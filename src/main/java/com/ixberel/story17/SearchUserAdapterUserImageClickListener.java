package com.ixberel.story17;

/**
 * Opens the same profile screen as OpenUserClickListener when the thumbnail is tapped.
 */
class SearchUserAdapterUserImageClickListener extends OpenUserClickListener {
	SearchUserAdapterUserImageClickListener(SearchUserAdapter adapter, int position) {
		super(adapter, position);
	}
}

package com.ixberel.story17;

/**
 * Opens the same profile screen as OpenUserClickListener when the name is tapped.
 */
class SearchUserAdapterUserNameClickListener extends OpenUserClickListener {
	SearchUserAdapterUserNameClickListener(SearchUserAdapter adapter, int position) {
		super(adapter, position);
	}
}

/*
 * Supplies the two search pages to a pager: position 0 is the activity's account searcher and
 * position 1 its tag searcher. Both fragments are held by SearchInfoActivity rather than created
 * here, and every page title is empty.
 */
package com.ixberel.story17;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SearchPagerAdapter extends FragmentPagerAdapter {
	final SearchInfoActivity activity;
	
	public SearchPagerAdapter(SearchInfoActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}	

	@Override
	public Fragment getItem(int position) {
		switch(position) {
			case 0:
				return activity.accountSearcher;
			case 1:
				return activity.tagSearcher;
		}
		return null;
	}

	@Override
	public int getCount() {
		// This must match the number of cases handled in getItem(int).
		return 2;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
        return "";
    }
}

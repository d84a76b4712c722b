/*
 * Supplies the three pages of the revenue date pager: position 0 is the seven-day fragment, 1 the
 * last 30 days and 2 the last 12 months. Every page title is an empty string.
 */
package com.ixberel.story17;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class RevenuePagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
    final RevenueDateActivity activity;

    public RevenuePagerAdapter(RevenueDateActivity activity, FragmentManager fm)
    {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        // Fixed at three, so getItem is only asked for positions 0 to 2.
        return 3;
    }

    @Override
    public Fragment getItem(int position)
    {
        switch(position)
        {
            case 0:
                return new RevenueSevenDayFragment();
            case 1:
                return new RevenueLast30DaysFragment();
            case 2:
                return new RevenueLast12MonthsFragment();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return "";
    }
}

package com.ixberel.story17;

import android.support.v4.app.FragmentActivity;

/**
 * Root of the app's activities: a support FragmentActivity, so screens can hold fragments and
 * pagers through getSupportFragmentManager.
 */
public class AppBaseActivity extends FragmentActivity
{
}

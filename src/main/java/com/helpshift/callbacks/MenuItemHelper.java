/*
 * Returns a menu item's action view. Items of the app's own f type answer getActionView
 * themselves, and every other item goes through MenuItemCompat.
 */
package com.helpshift.callbacks;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;

@TargetApi(14)
public class MenuItemHelper {
	private static boolean hasNativeActionView = Build.VERSION.SDK_INT >= 14;
	public static View getMenuActionView (MenuItem item) {
		if (!(item instanceof com.helpshift.app.f)) {
			return MenuItemCompat.getActionView(item);
		}
		return ((com.helpshift.app.f) item).getActionView();
	}
}

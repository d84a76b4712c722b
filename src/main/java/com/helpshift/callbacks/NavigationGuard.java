/*
 * Contract for asking whether backward or forward navigation is currently possible.
 */
package com.helpshift.callbacks;

public interface NavigationGuard {
	boolean canGoBack ();
	boolean canGoForward ();
}

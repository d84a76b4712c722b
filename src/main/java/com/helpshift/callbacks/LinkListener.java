/*
 * Callback contract reporting that a link was opened, with its URL, and that something closed.
 */
package com.helpshift.callbacks;

public interface LinkListener { 
	public void onLinkOpened(String url);
	public void onClosed(); 
}

/*
 * Contract deciding, for each URL, whether to override its handling and whether to load it.
 */
package com.helpshift.callbacks;

public interface UrlFilter { 
	boolean shouldOverrideUrl(String url); 
	boolean shouldLoadUrl(String url); 
}

/*
 * Callback that receives a single boolean each time visibility changes.
 */
package com.helpshift.callbacks;

public interface VisibilityListener { public void onVisibilityChanged(boolean b); }

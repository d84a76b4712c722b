package com.ixberel.story17;

/**
 * Build-time switches read by the screens.
 */
public class AppConfig {

    /** Image loader options keep images in the memory and disk caches. */
    public static boolean imageCacheEnabled = true;

    /** Shows the extra "user king" row in the search header. */
    public static boolean showUserKing = false;
}

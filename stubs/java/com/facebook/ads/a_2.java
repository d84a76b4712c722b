// Stand-in for the Facebook Audience Network ad service, which is not rebuilt: no ad is ever loaded.
package com.facebook.ads;

/** An ad; nothing creates one, since no ad is ever loaded. */
public interface a_2 {
}

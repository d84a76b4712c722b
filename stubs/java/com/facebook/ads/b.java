// Stand-in for the Facebook Audience Network ad service, which is not rebuilt: no ad is ever loaded.
package com.facebook.ads;

/** The error an ad load reports; nothing reports one, since no ad is ever requested. */
public class b {
}

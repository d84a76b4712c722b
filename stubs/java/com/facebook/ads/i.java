// Stand-in for the Facebook Audience Network ad service, which is not rebuilt: no ad is ever loaded.
package com.facebook.ads;

/** Ad listener: a(ad, error) on error, a(ad) when loaded, b(ad) when clicked. Never called. */
public interface i {
    void a(a_2 ad, b error);

    void a(a_2 ad);

    void b(a_2 ad);
}

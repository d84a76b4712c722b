// Stand-in for the Facebook Audience Network ad service, which is not rebuilt: no ad is ever loaded.
package com.facebook.ads;

/** An ad object; a() destroys it; show() and b() show it (never reached: no ad loads). */
public class g implements a_2 {
    public void a() {
    }

    public void show() {
    }

    public void b() {
    }
}

// Stand-in for the Facebook Audience Network ad service, which is not rebuilt: no ad is ever loaded.
package com.facebook.ads;

import android.view.View;

/**
 * A native ad: icon b(), cover c(), title d(), subtitle e(), body f(), call to action g(), social context h();
 * a(View) registers the view for clicks. No ad is ever loaded, so none is made and every part is empty.
 */
public class k implements a_2 {

    /** An ad image; a() is its URL. */
    public static class Image {
        public String a() {
            return null;
        }
    }

    public Image b() {
        return null;
    }

    public Image c() {
        return null;
    }

    public String d() {
        return null;
    }

    public String e() {
        return null;
    }

    public String f() {
        return null;
    }

    public String g() {
        return null;
    }

    public String h() {
        return null;
    }

    public void a(View view) {
    }
}

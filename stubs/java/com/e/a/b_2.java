// Stand-in for page analytics, which is not rebuilt: page starts and ends are not recorded.
package com.e.a;

/** a(page) = the page starts, b(page) = the page ends. */
public final class b_2 {
    private b_2() {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }
}

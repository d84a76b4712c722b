/*
 * Holds a fixed two-element static array; each element is an anonymous subclass whose b override
 * returns e.a's result.
 */
package com.google.android.gms.common;

final class bn {
    static final e[] a = {new bg(e.a("")) {
        @Override
        protected byte[] b() {
            return e.a("");
        }
    }, new bg(e.a("")) {
        @Override
        protected byte[] b() {
            return e.a("");
        }
    }};
}

/*
 * Builds a fixed two-element e array from anonymous bg subclasses, each overriding b().
 */
package com.google.android.gms.common;

final class cb {

    static final e[] a = new e[]{new bg(e.a("")) {
        @Override
        protected byte[] b() {
            // Calls e.a on every b() invocation; nothing here stores the result.
            return e.a("");
        }
    }, new bg(e.a("")) {
        @Override
        protected byte[] b() {
            return e.a("");
        }
    }};

}

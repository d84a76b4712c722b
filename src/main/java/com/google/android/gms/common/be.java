/*
 * Holds a static table a of two e entries, the be$1 and be$2 instances, each built from e.a's
 * bytes.
 */
package com.google.android.gms.common;

final class be {
    static final e[] a = {new be$1(e.a("")),
            new be$2(e.a(""))};
}

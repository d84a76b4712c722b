/*
 * Second concrete bg subclass, shaped like be$1: it forwards its bytes to bg and overrides b()
 * with e.a.
 */
package com.google.android.gms.common;

final class be$2 extends bg {
    be$2(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}

/*
 * Concrete bg subclass: its constructor forwards the given bytes to bg, and b() returns e.a's
 * result.
 */
package com.google.android.gms.common;

final class be$1 extends bg {
    be$1(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}

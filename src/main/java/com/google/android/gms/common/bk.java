/*
 * Keeps a package-private static array of two anonymous entries.
 */
package com.google.android.gms.common;

final class bk {
	/**
	 * Built once at class load; each entry overrides b.
	 */
	static final e[] a = {

		new bg(e.a("")) {protected byte[] b() {return e.a("");}},
		new bg(e.a("")) {protected byte[] b() {return e.a("");}}

	};
}

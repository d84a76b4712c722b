// Stand-in for the Crashlytics kit, which is not rebuilt: no crash is reported.
package com.a.a;

public class a_2 {
}

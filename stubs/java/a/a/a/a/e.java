// Stand-in for Fabric crash reporting, which is not rebuilt: no kit is started and nothing is reported.
package a.a.a.a;

import android.content.Context;

/** Fabric: a(Context, kits...) = with(...). */
public final class e {
    private e() {
    }

    public static void a(Context context, Object... kits) {
    }
}

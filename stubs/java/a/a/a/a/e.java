// Stand-in for Fabric (crash reporting), which is not rebuilt: the kits are started with nothing to report to.
package a.a.a.a;

import android.content.Context;

/** Fabric: a(Context, kits...) = with(...). */
public final class e {
    private e() {
    }

    public static void a(Context context, Object... kits) {
    }
}

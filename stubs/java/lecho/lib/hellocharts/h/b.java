// HelloCharts 1.5.8 ChartUtils under the name the app uses (the COLORS table).
package lecho.lib.hellocharts.h;

import lecho.lib.hellocharts.util.ChartUtils;

public class b {
    public static final int[] h = ChartUtils.COLORS;
}

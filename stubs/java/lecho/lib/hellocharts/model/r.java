// HelloCharts 1.5.8 ValueShape under the name the app uses (CIRCLE).
package lecho.lib.hellocharts.model;

public class r {
    public static final ValueShape CIRCLE = ValueShape.CIRCLE;
}

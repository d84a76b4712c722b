// HelloCharts 1.5.8 PointValue under the name the app uses.
package lecho.lib.hellocharts.model;

public class m extends PointValue {
    public m(float x, float y) {
        super(x, y);
    }
}

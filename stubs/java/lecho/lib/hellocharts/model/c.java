// HelloCharts 1.5.8 AxisValue under the name the app uses (setLabel).
package lecho.lib.hellocharts.model;

public class c extends AxisValue {
    public c(float value) {
        super(value);
    }

    public c a(String label) {
        setLabel(label);
        return this;
    }
}

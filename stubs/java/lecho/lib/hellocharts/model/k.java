// HelloCharts 1.5.8 LineChartData under the name the app uses (setAxisXBottom, setAxisYLeft, setBaseValue).
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class k extends LineChartData {
    public k(List<j> lines) {
        super(new ArrayList<Line>(lines));
    }

    public void a(Axis axis) {
        setAxisXBottom(axis);
    }

    public void b(Axis axis) {
        setAxisYLeft(axis);
    }

    public k b(float baseValue) {
        setBaseValue(baseValue);
        return this;
    }
}

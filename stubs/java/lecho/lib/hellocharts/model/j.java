// HelloCharts 1.5.8 Line under the name the app uses (setColor, setShape, setHasPoints, setHasLines, ...).
package lecho.lib.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

public class j extends Line {
    public j(List<m> values) {
        super(new ArrayList<PointValue>(values));
    }

    public j a(int color) {
        setColor(color);
        return this;
    }

    public j a(ValueShape shape) {
        setShape(shape);
        return this;
    }

    public j a(boolean hasPoints) {
        setHasPoints(hasPoints);
        return this;
    }

    public j b(boolean hasLines) {
        setHasLines(hasLines);
        return this;
    }

    public j c(boolean hasLabels) {
        setHasLabels(hasLabels);
        return this;
    }

    public j d(boolean hasLabelsOnlyForSelected) {
        setHasLabelsOnlyForSelected(hasLabelsOnlyForSelected);
        return this;
    }

    public j e(boolean isCubic) {
        setCubic(isCubic);
        return this;
    }

    public j g(boolean isFilled) {
        setFilled(isFilled);
        return this;
    }
}

// HelloCharts 1.5.8 Axis under the name the app uses (setTypeface, setHasLines, setName).
package lecho.lib.hellocharts.model;

import android.graphics.Typeface;
import java.util.ArrayList;
import java.util.List;

public class b extends Axis {
    public b() {
    }

    public b(List<c> values) {
        super(new ArrayList<AxisValue>(values));
    }

    public b a(Typeface typeface) {
        setTypeface(typeface);
        return this;
    }

    public b a(boolean hasLines) {
        setHasLines(hasLines);
        return this;
    }

    public b a(String name) {
        setName(name);
        return this;
    }
}

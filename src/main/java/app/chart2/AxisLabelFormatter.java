/*
 * Turns a chart axis position into a text label by indexing a list of label strings; any position
 * outside the list gives an empty label.
 */
package app.chart2;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class AxisLabelFormatter extends ValueFormatter{

    public final ArrayList labels;

    public AxisLabelFormatter(ArrayList labels) {
        this.labels = labels;
    }

    /** The labels as a read-only list (SwitchObserver kind 8 maps them from the data), copied (s11e1). */
    public AxisLabelFormatter(java.util.List labels) {
        this(new ArrayList(labels));
    }

    @Override
    public final String getAxisLabel(float value, AxisBase baseAxis) {
        System.out.println("xAxisValue -> " + value);
        // The cast truncates toward zero, so 2.7 reads index 2 and -0.5 reads index 0, while -1.2
        // gives -1 and getOrNull returns null.
        String result = (String) CollectionsKt.getOrNull(labels, (int) value);
        return result != null ? result : "";
    }
}

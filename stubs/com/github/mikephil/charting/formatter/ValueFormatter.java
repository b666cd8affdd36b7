// Stand-in for com.github.mikephil.charting.formatter.ValueFormatter (MPAndroidChart, served only from
// JitPack, which this machine can't reach): turns chart values into label text. As in the library,
// every label defaults to getFormattedValue; subclasses override the label they format.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** Label of an axis position. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    /** Label drawn on a bar. */
    public String getBarLabel(BarEntry barEntry) {
        return getFormattedValue(barEntry.getY());
    }
}

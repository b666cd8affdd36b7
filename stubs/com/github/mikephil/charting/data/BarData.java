// Stand-in for com.github.mikephil.charting.data.BarData (MPAndroidChart, served only from JitPack,
// which this machine can't reach): the data sets a bar chart shows, with the bar width (in x units).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {

    private final List<BarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    /** Sets the value-label color of every data set. */
    public void setValueTextColor(int color) {
        for (BarDataSet set : dataSets) {
            set.setValueTextColor(color);
        }
    }
}

// Stand-in for com.github.mikephil.charting.data.BarEntry (MPAndroidChart, served only from JitPack,
// which this machine can't reach): one bar's x position and y value.
package com.github.mikephil.charting.data;

public class BarEntry {

    private float x;
    private float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart, served only from JitPack,
// which this machine can't reach): a y axis' settings (the chart has a left and a right one); kept,
// not drawn.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}

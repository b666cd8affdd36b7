// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart, served only from JitPack,
// which this machine can't reach): only whether the chart's legend is shown.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}

// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart, served only from
// JitPack, which this machine can't reach): only whether the chart's description text is shown.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}

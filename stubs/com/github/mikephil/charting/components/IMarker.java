// Stand-in for com.github.mikephil.charting.components.IMarker (MPAndroidChart, served only from JitPack,
// which this machine can't reach): the type of the view a chart shows over a tapped bar. The library's
// draw and refresh callbacks are left out: the stand-in chart draws nothing and nothing calls them.
package com.github.mikephil.charting.components;

public interface IMarker {
}

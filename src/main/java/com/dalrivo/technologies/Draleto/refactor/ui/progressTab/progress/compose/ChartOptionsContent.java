/*
 * Captures the view-model state, chart period, legend and average switches, highlight flag and
 * label so they can be replayed later. Each call to invoke hands those stored values, together
 * with the supplied Composer, to ProgressChartComposables.renderViewModeSection and returns Unit.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import periods.ChartFrequency;
import app.nutrition.progress.ProgressTrackerViewModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ChartOptionsContent implements Function2 {
    public final boolean highlighted;
    public final String label;
    public final ProgressTrackerViewModel state;
    public final boolean showAverage;

    /**
     * The constructor only stores references. Nothing is copied or checked, so a null state or
     * period reaches the renderer unchanged.
     */
    public ChartOptionsContent(ProgressTrackerViewModel state, ChartFrequency period, boolean showLegend, boolean showAverage, boolean highlighted, String label, int changed) {
        this.state = state;
        this.period = period;
        this.showLegend = showLegend;
        this.showAverage = showAverage;
        this.highlighted = highlighted;
        this.label = label;
    }

    public final ChartFrequency period;
    public final boolean showLegend;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // The first argument must be a Composer, or the cast throws ClassCastException. The flag
        // value is a constant passed through updateChangedFlags, not derived from the invoke
        // arguments.
        ProgressChartComposables.renderViewModeSection(this.state, this.period, this.showLegend, this.showAverage, this.highlighted, this.label, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(9));
        return Unit.INSTANCE;
    }
}

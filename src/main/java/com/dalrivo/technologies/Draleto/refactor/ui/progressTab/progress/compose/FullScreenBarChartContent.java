/*
 * Captures chart data, title, period, subtitle and the visible-data window. On invoke it renders
 * them through ProgressChartComposables.renderChartMetrics with the supplied Composer and returns
 * Unit. The integer variant selects a switch branch, and each branch makes the renderMetrics call
 * with the same stored arguments.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.DraletoComposeChartData;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenBarChartVisibleData;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import periods.ChartFrequency;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class FullScreenBarChartContent implements Function2 {
    public final int variant;
    public final DraletoComposeChartData chartData;
    public final ChartFrequency period;
    public final String title;
    public final FullScreenBarChartVisibleData visibleData;

    /**
     * Only the references are stored. The changed argument is not kept, and variant is the value
     * the switch in invoke reads.
     */
    public FullScreenBarChartContent(DraletoComposeChartData chartData, String title, ChartFrequency period, String subtitle, FullScreenBarChartVisibleData visibleData, int changed, int variant) {
        this.variant = variant;
        this.chartData = chartData;
        this.title = title;
        this.period = period;
        this.subtitle = subtitle;
        this.visibleData = visibleData;
    }

    public final String subtitle;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // Values 0 and 1 and any other value all lead to renderChartMetrics with the flag value
        // from updateChangedFlags(1). The first argument must be a Composer for the cast to
        // succeed.
        switch (this.variant) {
            case 0:
                ProgressChartComposables.renderChartMetrics(this.chartData, this.title, this.period, this.subtitle, this.visibleData, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                ProgressChartComposables.renderChartMetrics(this.chartData, this.title, this.period, this.subtitle, this.visibleData, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                ProgressChartComposables.renderChartMetrics(this.chartData, this.title, this.period, this.subtitle, this.visibleData, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Holds a metric's title, subtitle, unit, value, highlight and enabled flags, click callback and
 * two flag words. On each invoke it passes all of them, with the supplied Composer, to
 * ProgressChartComposables.renderMetricValue and returns Unit.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ChartSectionContent implements Function2 {
    public final boolean enabled;
    public final int flags;
    public final boolean highlighted;
    public final int extraFlags;
    public final Function0 onClick;
    public final String subtitle;
    public final String title;
    public final String unit;
    public final long value;

    public ChartSectionContent(String title, String subtitle, String unit, long value, boolean highlighted, boolean enabled, Function0 onClick, int flags, int extraFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.unit = unit;
        this.value = value;
        this.highlighted = highlighted;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // The stored flags have bit 0 set before updateChangedFlags processes them. For example,
        // flags 6 become 7. extraFlags goes through unchanged. The first argument must be a
        // Composer, or the cast fails.
        ProgressChartComposables.renderMetricValue(this.title, this.subtitle, this.unit, this.value, this.highlighted, this.enabled, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extraFlags);
        return Unit.INSTANCE;
    }
}

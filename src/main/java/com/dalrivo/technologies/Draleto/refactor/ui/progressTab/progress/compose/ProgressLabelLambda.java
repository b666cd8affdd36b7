/*
 * Holds the arguments of one NutrientLabelRow call, so invoking it with a Composer composes the
 * row again with the same colour, text, enabled flag and line limit.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import app.ui.util.ComposeHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ProgressLabelLambda implements Function2 {
    public final long color;
    public final String text;
    public final boolean enabled;
    public final int changedFlags;
    public final int maxLines;

    public ProgressLabelLambda(long j, String str, boolean z, int i, int i2) {
        this.color = j;
        this.text = str;
        this.enabled = z;
        this.changedFlags = i;
        this.maxLines = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORing 1 into changedFlags sets the force bit before updateChangedFlags, so the row
        // recomposes instead of skipping; the int given to invoke is only unboxed, and a
        // non-Integer there throws.
        ComposeHelpersKt.NutrientLabelRow(this.color, this.text, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.maxLines);
        return Unit.INSTANCE;
    }
}

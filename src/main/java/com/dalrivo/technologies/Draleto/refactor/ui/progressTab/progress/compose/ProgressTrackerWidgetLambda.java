/*
 * Captures the arguments of an Encoder.ProgressWidgetView call and replays them on invoke, so the
 * widget can be composed again with the same modifier, UI data, view model, elevation, shape and
 * enabled flag.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetUi;
import app.nutrition.progress.ProgressTrackerViewModel;
import app.util2.Encoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ProgressTrackerWidgetLambda implements Function2 {
    public final int mode;
    public final Modifier modifier;
    public final ProgressTrackerWidgetUi ui;
    public final ProgressTrackerViewModel state;
    public final float elevation;
    public final x0.e_2 shape;
    public final boolean enabled;

    public ProgressTrackerWidgetLambda(Modifier modifier, ProgressTrackerWidgetUi progressTrackerWidgetUi, ProgressTrackerViewModel progressTrackerViewModel, float f, x0.e_2 shape, boolean z, int i, int i2) {
        // mode is taken from the last constructor argument, i2.
        this.mode = i2;
        this.modifier = modifier;
        this.ui = progressTrackerWidgetUi;
        this.state = progressTrackerViewModel;
        this.elevation = f;
        this.shape = shape;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        // obj must be a Composer, or this cast throws ClassCastException.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Both branches make the identical call, so every mode value renders the same; the flags
        // passed on come from updateChangedFlags(513), and the int given to invoke is only
        // unboxed.
        switch (i) {
            case 0:
                Encoder.ProgressWidgetView(this.modifier, this.ui, this.state, this.elevation, this.shape, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(513));
                return Unit.INSTANCE;
            default:
                Encoder.ProgressWidgetView(this.modifier, this.ui, this.state, this.elevation, this.shape, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(513));
                return Unit.INSTANCE;
        }
    }
}

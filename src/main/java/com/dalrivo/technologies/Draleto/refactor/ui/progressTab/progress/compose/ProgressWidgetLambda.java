/*
 * Replays a bottom-sheet composable with a captured view model, enabled flag and click callback,
 * choosing the helper by mode. Modes 0 and 1 go to ComposeHelpers.ProgressBottomSheet; 2 and every
 * other value go to Encoder.ProgressBottomSheet.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import sheets.ComposeHelpers;
import app.nutrition.progress.ProgressTrackerViewModel;
import app.util2.Encoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ProgressWidgetLambda implements Function2 {
    public final int mode;
    public final ProgressTrackerViewModel widget;
    public final boolean enabled;
    /**
     * Forwarded untouched to the bottom-sheet helper; this class never calls it itself.
     */
    public final Function0 onClick;

    public ProgressWidgetLambda(ProgressTrackerViewModel progressTrackerViewModel, boolean z, Function0 function0, int i, int i2) {
        // mode is the constructor's last argument; for example, new ProgressWidgetLambda(vm, true,
        // cb, 0, 2) calls the Encoder version.
        this.mode = i2;
        this.widget = progressTrackerViewModel;
        this.enabled = z;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // Every branch passes the same arguments and updateChangedFlags(393), so only the
                // helper class differs between modes.
                ComposeHelpers.ProgressBottomSheet(this.widget, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(393));
                return Unit.INSTANCE;
            case 1:
                ComposeHelpers.ProgressBottomSheet(this.widget, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(393));
                return Unit.INSTANCE;
            case 2:
                Encoder.ProgressBottomSheet(this.widget, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(393));
                return Unit.INSTANCE;
            default:
                Encoder.ProgressBottomSheet(this.widget, this.enabled, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(393));
                return Unit.INSTANCE;
        }
    }
}

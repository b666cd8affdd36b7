/*
 * Stores the arguments of a progressCategoryHeader call and replays it when invoked with a
 * Composer. The constructor keeps its second int as mode; whatever mode holds, invoke makes the
 * same call with enabled, title and updateChangedFlags(1), where 1 is the force bit, so the header
 * recomposes rather than skips.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import app.ui.compose3.UiHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ProgressSectionLambda implements Function2 {
    public final int mode;
    public final boolean enabled;
    public final String title;

    public ProgressSectionLambda(int i, int i2, String str, boolean z) {
        this.mode = i2;
        this.enabled = z;
        this.title = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                UiHelpers.progressCategoryHeader(this.enabled, this.title, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                UiHelpers.progressCategoryHeader(this.enabled, this.title, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}

/*
 * Function2 that calls a composable with the captured modifier and enabled flag. kind picks the
 * composable: 0 calls AppUtils.LoadingIndicator, and any other value calls
 * ComposeUtils.showLastSyncDate. The Composer comes from the first argument, and each call returns
 * Unit.
 */
package app.support;

import app.barcode.ComposeUtils;
import app.billing.screen.AppUtils;
import app.ui.core.ModifierCompanion;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;


public final class ComposeActionLambda implements Function2 {
    public final int kind;
    public final ModifierCompanion modifier;
    public final boolean enabled;

    public ComposeActionLambda(ModifierCompanion modifier, boolean enabled, int defaults, int kind) {
        super();
        this.kind = kind;

        this.modifier = modifier;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch(this.kind) {
            case 0: {
                ((Integer)arg2).getClass();
                AppUtils.LoadingIndicator(this.modifier, this.enabled, ((Composer)arg1), RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                ((Integer)arg2).getClass();
                ComposeUtils.showLastSyncDate(this.modifier, this.enabled, ((Composer)arg1), RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}

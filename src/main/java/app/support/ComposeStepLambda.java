/*
 * Function2 that calls one of four composables with the captured modifier, chosen by kind: 0 calls
 * ShowLabel, 1 OrangeProgressIndicator, 2 ScreenContainer, and any other value GradientPanel. The
 * first argument must be the Composer and the second an Integer, whose value is ignored. Each call
 * returns Unit.
 */
package app.support;

import app.billing.screen.AppUtils;
import app.indicators.UiUtils;
import androidx.compose.ui.Modifier;
import app.ui.util.ComposeHelpersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;


public final class ComposeStepLambda implements Function2 {
    public final int kind;
    public final Modifier modifier;

    public ComposeStepLambda(Modifier modifier, int defaults, int kind) {
        super();
        // kind alone chooses the branch in invoke. The defaults parameter is not kept.
        this.kind = kind;

        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch(this.kind) {
            case 0: {
                ((Integer)arg2).getClass();
                AppUtils.ShowLabel(this.modifier, ((Composer)arg1), RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer)arg2).getClass();
                // This is the only branch that passes 7 rather than 1 to updateChangedFlags.
                UiUtils.OrangeProgressIndicator(this.modifier, ((Composer)arg1), RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            }
            case 2: {
                ((Integer)arg2).getClass();
                ComposeHelpersKt.ScreenContainer(this.modifier, ((Composer)arg1), RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // Kinds 3 and above, and all negative values, reach GradientPanel.
            default: {
                ((Integer)arg2).getClass();
                AppUtils.GradientPanel(this.modifier, ((Composer)arg1), RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}

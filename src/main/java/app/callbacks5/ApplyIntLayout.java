/*
 * Holds a PayWallEvent and a mode, and on invoke renders MealComposables.MealStatusIcon for that
 * event into the Composer passed as the first argument, returning Unit.
 */
package app.callbacks5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.meal.compose.MealComposables;

import billing.PayWallEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ApplyIntLayout implements Function2 {
    public final int mode;
    public final PayWallEvent callback;

    /**
     * Arguments arrive in a different order than the fields: the event first and the mode last.
     */
    public ApplyIntLayout(PayWallEvent payWallEvent, int placeholderPhase, int i) {
        this.mode = i;
        this.callback = payWallEvent;
    }

    @Override public Object invoke(Object obj, Object obj2) {
        // Every mode, including the default, runs the same call, so the stored mode does not
        // change the output.
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                // Flags are computed from the constant 1 through updateChangedFlags; the second
                // invoke argument plays no part.
                int dirty = RecomposeScopeImplKt.updateChangedFlags(1);
                MealComposables.MealStatusIcon(this.callback, composer, dirty);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int dirty2 = RecomposeScopeImplKt.updateChangedFlags(1);
                MealComposables.MealStatusIcon(this.callback, composer2, dirty2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                int dirty3 = RecomposeScopeImplKt.updateChangedFlags(1);
                MealComposables.MealStatusIcon(this.callback, composer3, dirty3);
                return Unit.INSTANCE;
        }
    }
}

/*
 * A composable function object that re-invokes content with captured values: a plan-active flag,
 * three tap callbacks (view meal plan, change, customize plan) and a default mask. invoke()
 * receives a Composer and a boxed int; the int is only unboxed, and the flags passed on are
 * derived from the constant 1. The mode selects the branch, and both branches forward identical
 * arguments and return Unit. The constructor also takes a changed value, but only the flag,
 * callbacks and mask are stored for the call.
 */
package progress;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;



public final class ScreenContentLambda implements Function2 {
    public final int mode;
    public final Function0 $onChangeTapped;
    public final Function0 $onCustomizePlanTapped;
    public final Function0 $onViewMealPlanTapped;
    public final boolean $planActive;
    public final int defaultMask;

    public ScreenContentLambda(boolean planActive, Function0 function0, Function0 function02, Function0 function03, int changed, int defaultMask, int mode) {
        this.mode = mode;
        this.$planActive = planActive;
        this.$onViewMealPlanTapped = function0;
        this.$onChangeTapped = function02;
        this.$onCustomizePlanTapped = function03;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both variants render the same content.
        switch (mode) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // Changed flags are built from 1 through updateChangedFlags rather than taken
                    // from the caller's int.
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                    Function0 function0 = this.$onViewMealPlanTapped;
                    Function0 function02 = this.$onChangeTapped;
                    Function0 function03 = this.$onCustomizePlanTapped;
                    int defaultMask = this.defaultMask;
                    // Arguments go in this order: flag, meal-plan callback, change callback,
                    // customize callback, composer, changed flags, default mask.
                    com.google.common.reflect.v_2.j($planActive, function0, function02, function03, composer, changedFlags, defaultMask);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                    Function0 function0 = this.$onViewMealPlanTapped;
                    Function0 function02 = this.$onChangeTapped;
                    Function0 function03 = this.$onCustomizePlanTapped;
                    int defaultMask = this.defaultMask;
                    com.google.common.reflect.v_2.j($planActive, function0, function02, function03, composer, changedFlags, defaultMask);
                    return Unit.INSTANCE;
                }
        }
    }
}

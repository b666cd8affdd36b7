/*
 * Composable content lambda that calls FoodDetailContentKt.AnimatedCardBackground with three
 * captured flags and a click callback. Each call passes a changed mask from updateChangedFlags(1)
 * instead of reading the incoming flags.
 */
package app.food.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ToggleContent implements Function2 {
    public final boolean $isActive;
    public final boolean $isChecked;
    public final boolean $isSelected;
    public final Function0 $onClick;

    public ToggleContent(boolean z10, boolean z11, boolean z12, Function0 function0, int i10) {
        this.$isActive = z10;
        this.$isChecked = z11;
        this.$isSelected = z12;
        this.$onClick = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags must follow the callee's order: isActive, isChecked, isSelected. All three are
        // booleans, so a swap would compile without error.
        FoodDetailContentKt.AnimatedCardBackground(this.$isActive, this.$isChecked, this.$isSelected, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}

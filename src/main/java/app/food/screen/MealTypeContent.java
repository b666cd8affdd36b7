/*
 * Composable content lambda that calls FoodDetailContentKt.FoodTypeIcon with nine values captured
 * at construction, plus the composer and a changed mask from updateChangedFlags(1). The incoming
 * flags argument is not read, so every call passes the same mask.
 */
package app.food.screen;

import category.FoodCategory;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class MealTypeContent implements Function2 {
    public final boolean $isEnabled;
    public final String $title;
    public final FoodCategory $status;
    public final boolean $showCheck;
    public final int $icon;
    public final String $key;
    public final boolean $isSelected;
    public final boolean $isChecked;
    /**
     * Although named index, this field holds a boolean and is passed as the ninth FoodTypeIcon
     * argument.
     */
    public final boolean $index;

    public MealTypeContent(boolean z10, String str, FoodCategory foodCategory, boolean z11, int i10, String str2, boolean z12, boolean z13, boolean z14, int i11) {
        this.$isEnabled = z10;
        this.$title = str;
        this.$status = foodCategory;
        this.$showCheck = z11;
        this.$icon = i10;
        this.$key = str2;
        this.$isSelected = z12;
        this.$isChecked = z13;
        this.$index = z14;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The arguments must follow FoodTypeIcon's parameter order; four of them are neighbouring
        // booleans, so a swap would compile without error.
        FoodDetailContentKt.FoodTypeIcon(this.$isEnabled, this.$title, this.$status, this.$showCheck, this.$icon, this.$key, this.$isSelected, this.$isChecked, this.$index, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}

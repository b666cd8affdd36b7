/*
 * Composable lambda that holds a kind and one int. Kind 0 draws NotesComposablesKt.PlusCountLabel
 * with fixed flags and returns Unit. Kinds 1–6 and the default delegate to a shimmer or
 * date-picker function, pass the caller's int straight through and return that function's result.
 */
package planner.notes;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


import com.dalrivo.technologies.Draleto.refactor.core.bases.ShimmerLoadingArticleKt;
import com.dalrivo.technologies.Draleto.refactor.core.bases.ShimmerLoadingFoodRecipeDetailKt;
import com.dalrivo.technologies.Draleto.refactor.core.bases.ShimmerLoadingFoodsFragmentKt;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.dataclass.DatePickerCalendarKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class ShimmerLoadingLambda implements Function2 {
    public final int kind;
    public final int value;

    /**
     * This constructor always sets kind 0, whatever the second int is.
     */
    public ShimmerLoadingLambda(int i, int i2) {
        this.kind = 0;
        this.value = i;
    }

    /**
     * Here the second int becomes kind; for example, (4, 6, (byte) 0) leads to
     * invokeShimmerLoadingFoodsFragment(4, ...).
     */
    public ShimmerLoadingLambda(int i, int i2, byte b) {
        this.kind = i2;
        this.value = i;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        int i2 = this.kind;
        Composer composer2 = (Composer) composer;
        // The caller's int is kept here because kinds 1 and up forward it unchanged.
        int intValue = ((Integer) i).intValue();
        switch (i2) {
            case 0:
                // Only kind 0 builds its own flags (from 1) instead of using the caller's int.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                NotesComposablesKt.PlusCountLabel(this.value, composer2, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                return ShimmerLoadingArticleKt.invokeArticleShimmerView(this.value, composer2, intValue);
            case 2:
                return ShimmerLoadingArticleKt.invokeArticleListShimmer(this.value, composer2, intValue);
            case 3:
                return ShimmerLoadingArticleKt.invokeArticleDetailShimmer(this.value, composer2, intValue);
            case 4:
                return ShimmerLoadingFoodRecipeDetailKt.invokeFoodDetailShimmerView(this.value, composer2, intValue);
            case 5:
                return ShimmerLoadingFoodRecipeDetailKt.invokeRecipeShimmerView(this.value, composer2, intValue);
            case 6:
                return ShimmerLoadingFoodsFragmentKt.invokeShimmerLoadingFoodsFragment(this.value, composer2, intValue);
            // Serves kind 7 and any value outside 0–6.
            default:
                return DatePickerCalendarKt.createDatePickerCalendar(this.value, composer2, intValue);
        }
    }
}

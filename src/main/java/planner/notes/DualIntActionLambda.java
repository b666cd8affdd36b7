/*
 * Composable lambda that holds two ints and draws a header. Kind 0 calls
 * NotesComposablesKt.YearHeader, and any other kind calls MealPlanScreens.WeekdayHeaderRow. Both
 * get fixed changed-flags built from 1.
 */
package planner.notes;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.food.screen.MealPlanScreens;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class DualIntActionLambda implements Function2 {
    public final int kind;
    public final int left;
    public final int right;

    /**
     * right comes from the third argument for kind 1 and from the second for every other kind. For
     * example, (3, 5, 9, 1) stores right 9, while (3, 5, 9, 0) stores right 5.
     */
    public DualIntActionLambda(int i, int i2, int i3, int i4) {
        this.kind = i4;
        this.left = i;
        switch (i4) {
            case 1:
                this.right = i3;
                break;
            default:
                this.right = i2;
                break;
        }
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        int i2 = this.kind;
        Composer composer2 = (Composer) composer;
        ((Integer) i).intValue();
        switch (i2) {
            case 0:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                NotesComposablesKt.YearHeader(this.left, this.right, updateChangedFlags, composer2);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                // The argument order differs from YearHeader: the flags sit between left and
                // right.
                MealPlanScreens.WeekdayHeaderRow(this.left, updateChangedFlags2, this.right, composer2);
                return Unit.INSTANCE;
        }
    }
}

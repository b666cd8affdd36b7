/*
 * Lambda that Compose re-invokes to recompose the plan screen. invoke calls
 * PlanComposables.PlanScreen again with the view model, loading flag and edit actions captured at
 * construction. The flags it passes are rebuilt from a constant through updateChangedFlags.
 */
package app.nutrition.ui;

import app.plan.PlanViewModel;

import app.actions.PlanEditActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ScreenLambda implements Function2 {
    public final PlanViewModel $state;
    public final boolean $isLoading;
    /**
     * Holds the PlanEditActions handed to PlanScreen as its third argument.
     */
    public final PlanEditActions $ep;
    /**
     * Selects a switch branch in invoke; both branches make the same PlanScreen call, so either id
     * draws the same screen.
     */
    public final int $r8$classId;

    public ScreenLambda(PlanViewModel planViewModel, boolean isLoading, PlanEditActions planEditActions, int changed, int classId) {
        this.$r8$classId = classId;
        this.$state = planViewModel;
        this.$isLoading = isLoading;
        this.$ep = planEditActions;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int classId = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        PlanViewModel planViewModel = this.$state;
        boolean isLoading = this.$isLoading;
        PlanEditActions planEditActions = this.$ep;
        switch (classId) {
            case 0:
                // changedArg is cast to Integer and dereferenced, so a null or non-Integer
                // argument throws before PlanScreen runs.
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(9);
                PlanComposables.PlanScreen(planViewModel, isLoading, planEditActions, composer, changedFlags);
                return unit;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(9);
                PlanComposables.PlanScreen(planViewModel, isLoading, planEditActions, composer2, changedFlags2);
                return unit;
        }
    }
}

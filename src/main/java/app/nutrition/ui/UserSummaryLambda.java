/*
 * Lambda that Compose re-invokes to recompose the user metrics card. invoke calls
 * PlanMetricsComposablesKt.MetricsCard again with the values captured at construction, using flags
 * rebuilt from the constant 1.
 */
package app.nutrition.ui;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class UserSummaryLambda implements Function2 {
    public final User user;
    /**
     * Double passed second to MetricsCard, right after the user.
     */
    public final double amount;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean showDivider;
    public final Function0 onSave;
    /**
     * onSave and onCancel reach MetricsCard in that order, after the three flags.
     */
    public final Function0 onCancel;

    public UserSummaryLambda(User user, double amount, boolean showHeader, boolean showFooter1, boolean showDivider, Function0 onSave, Function0 onCancel, int changed) {
        this.user = user;
        this.amount = amount;
        this.showHeader = showHeader;
        this.showFooter = showFooter1;
        this.showDivider = showDivider;
        this.onSave = onSave;
        this.onCancel = onCancel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The casts throw on a non-Composer or a null or non-Integer changed value, before
        // MetricsCard runs.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The 1 is Compose's force bit, so MetricsCard recomposes even when its inputs compare
        // equal.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        Function0 onSaveAction = this.onSave;
        Function0 onCancelAction = this.onCancel;
        // PlanMetricsComposables.UserSummary is MetricsCard of PlanMetricsComposables.kt (user, kcal,
        // the three flags, the two callbacks).
        PlanMetricsComposablesKt.MetricsCard(this.user, this.amount, this.showHeader, this.showFooter, this.showDivider, onSaveAction, onCancelAction, composer, changedFlags);
        return Unit.INSTANCE;
    }
}

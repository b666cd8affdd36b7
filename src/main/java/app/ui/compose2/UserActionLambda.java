/*
 * Restartable composable lambda that draws one user-based composable picked by mode: mode 0 calls
 * H7.u_2.i, mode 1 MealCalendarUi.drawMacrosSummary, mode 2 FamilyPlanMembersKt.UserSummary, and
 * any other value H7.u_2.w, each with the captured User.
 */
package app.ui.compose2;

import app.ui.screens.FamilyPlanMembersKt;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Composable lambda that renders one of several user-based composables, chosen by mode.
 */
public final class UserActionLambda implements Function2 {
    public final int mode;
    public final User user;

    /**
     * The third argument becomes the mode; the second is not stored, so it has no effect on which
     * branch runs.
     */
    public UserActionLambda(User user, int mode, int mode2) {
        this.mode = mode2;
        this.user = user;
    }

    @Override
    public final Object invoke(Object composer, Object arg) {
        int changed;
        switch (mode) {
            case 0:
                // The Integer cast throws ClassCastException for a non-Integer argument, but the
                // value itself is ignored; updateChangedFlags(1) sets the force bit so the called
                // composable runs instead of skipping.
                Composer composer2 = (Composer) composer;
                ((Integer) arg).getClass();
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                H7.u_2.i(this.user, composer2, changed);
                return Unit.INSTANCE;

            case 1:
                Composer composer2_ = (Composer) composer;
                ((Integer) arg).getClass();
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                MealCalendarUi.drawMacrosSummary(this.user, composer2_, changed);
                return Unit.INSTANCE;

            case 2:
                Composer composer2__ = (Composer) composer;
                ((Integer) arg).getClass();
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                FamilyPlanMembersKt.UserSummary(this.user, composer2__, changed);
                return Unit.INSTANCE;

            default:
                Composer composer2___ = (Composer) composer;
                ((Integer) arg).getClass();
                changed = RecomposeScopeImplKt.updateChangedFlags(1);
                H7.u_2.w(this.user, composer2___, changed);
                return Unit.INSTANCE;
        }
    }
}

/*
 * A composable function object that re-runs ViewModelSheet with captured arguments: the
 * health-permission flag, a navigation callback, a back callback and a default mask. invoke()
 * takes a Composer and a boxed int, unboxes that int without using it, and supplies changed flags
 * derived from the constant 1 instead. The mode picks the branch, but both branches make the same
 * call with the same values, so the result is Unit either way.
 */
package progress;




import app.ui.screens.FamilyPlanMembersKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ProgressSyncLambda implements Function2 {
    public final int mode;
    public final Function0 $onBack;
    public final Function1 $onNavigate;
    public final boolean $requestHealthPermissions;
    public final int defaultMask;

    public ProgressSyncLambda(boolean requestHealthPermissions, Function1 function1, Function0 function0, int changed, int defaultMask, int mode) {
        this.mode = mode;
        this.$requestHealthPermissions = requestHealthPermissions;
        this.$onNavigate = function1;
        this.$onBack = function0;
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
                    // The flags are built from the constant 1, not from the incoming int;
                    // updateChangedFlags adjusts them to the form the callee expects.
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                    Function0 onBack = this.$onBack;
                    int defaultMask = this.defaultMask;
                    // Argument order matches the callee: flag, navigate callback, back callback,
                    // composer, changed flags, default mask.
                    FamilyPlanMembersKt.ViewModelSheet($requestHealthPermissions, $onNavigate, onBack, composer, changedFlags, defaultMask);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                    Function0 onBack = this.$onBack;
                    int defaultMask = this.defaultMask;
                    FamilyPlanMembersKt.ViewModelSheet($requestHealthPermissions, $onNavigate, onBack, composer, changedFlags, defaultMask);
                    return Unit.INSTANCE;
                }
        }
    }
}

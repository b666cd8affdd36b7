/*
 * Calls the stored FamilyPlanSheetAction's invoke and returns Unit; the three mode branches are
 * identical.
 */
package app.callbacks5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import paywall.FamilyPlanSheetAction;

public final class RunAndReturnAction implements Function0 {
    public final FamilyPlanSheetAction callback;
    public final int mode;

    public RunAndReturnAction(FamilyPlanSheetAction familyPlanSheetAction, int i) {
        this.mode = i;
        this.callback = familyPlanSheetAction;
    }

    @Override
    public final Object invoke() {
        // The callback is dereferenced directly, so a null callback raises NullPointerException in
        // any mode.
        switch (this.mode) {
            case 0:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}

/*
 * Wraps a PhaseUpdateAction as a Function0 that invokes it once and returns Unit.
 */
package app.recipe.ui;

import app.progress.actions.PhaseUpdateAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;



public final class SimpleInvokeAction implements Function0 {
    public final int mode;
    public final PhaseUpdateAction onClick;

    public SimpleInvokeAction(PhaseUpdateAction action, int mode) {
        this.mode = mode;
        this.onClick = action;
    }

    @Override
    public final Object invoke() {
        // Both branches invoke onClick the same way, so mode does not change the result.
        switch (this.mode) {
            case 0:
                this.onClick.invoke();
                return Unit.INSTANCE;
            default:
                this.onClick.invoke();
                return Unit.INSTANCE;
        }
    }
}

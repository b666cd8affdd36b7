/*
 * Zero-argument callback that invokes the wrapped action once and returns Unit. Every caseIndex
 * value, including any past 6, reaches the same call.
 */
package app.progress.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IndexedAction implements Function0 {
    public final int caseIndex;
    /**
     * Called on every invoke without a null check, so it must be non-null when the instance is
     * used.
     */
    public final Function0 action;

    public IndexedAction(int i, Function0 function0) {
        this.caseIndex = i;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        Function0 function0 = this.action;
        // The switch only selects among identical branches; changing caseIndex never changes what
        // runs.
        switch (i) {
            case 0:
                function0.invoke();
                return Unit.INSTANCE;
            case 1:
                function0.invoke();
                return Unit.INSTANCE;
            case 2:
                function0.invoke();
                return Unit.INSTANCE;
            case 3:
                function0.invoke();
                return Unit.INSTANCE;
            case 4:
                function0.invoke();
                return Unit.INSTANCE;
            case 5:
                function0.invoke();
                return Unit.INSTANCE;
            case 6:
                function0.invoke();
                return Unit.INSTANCE;
            default:
                function0.invoke();
                return Unit.INSTANCE;
        }
    }
}

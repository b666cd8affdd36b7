/*
 * Adapts a DetailAction to a no-argument Kotlin function: each call invokes the action once and
 * returns Unit. The stored mode picks a switch branch, and both branches do the same thing.
 */
package app.food.screen;

import detail.DetailAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeRunnable implements Function0 {
    public final int mode;
    public final DetailAction listener;

    public InvokeRunnable(DetailAction action, int i10) {
        this.mode = i10;
        this.listener = action;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.listener.invoke();
                return Unit.INSTANCE;
            default:
                this.listener.invoke();
                return Unit.INSTANCE;
        }
    }
}

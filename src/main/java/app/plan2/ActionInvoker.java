/*
 * Zero-argument callback that forwards to one of three DashboardEventHandler actions, chosen by
 * selector. Selector 0 calls onPrimaryAction and 1 calls onSecondaryAction. Every other value,
 * negatives included, calls onTertiaryAction. Each path returns Unit, so the object fits where a
 * Kotlin () -> Unit is expected.
 */
package app.plan2;

import app.actions.DashboardEventHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionInvoker implements Function0 {
    public final int selector;
    public final DashboardEventHandler target;

    public ActionInvoker(int i, DashboardEventHandler dashboardEventHandler) {
        this.selector = i;
        this.target = dashboardEventHandler;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                this.target.onPrimaryAction();
                return Unit.INSTANCE;
            case 1:
                this.target.onSecondaryAction();
                return Unit.INSTANCE;
            default:
                this.target.onTertiaryAction();
                return Unit.INSTANCE;
        }
    }
}

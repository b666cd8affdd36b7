/*
 * Wraps a ShareAction as a Kotlin no-argument function: each call runs action.invoke() once and
 * returns Unit, for any kind value.
 */
package app.taldaria;

import app.sharing.ShareAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionInvoker implements Function0 {
    public final int kind;
    public final ShareAction action;

    public ActionInvoker(ShareAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        int selected = this.kind;
        switch (selected) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}

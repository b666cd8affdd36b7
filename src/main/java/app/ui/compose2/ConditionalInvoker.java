/*
 * Adapts a two-argument callback into a one-argument function: each call with a Boolean forwards
 * the captured item and that value to the callback, unless skip was set at construction, in which
 * case nothing happens.
 */
package app.ui.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Kotlin lambda wrapping: `{ isActive -> if (!skip) callback.invoke(item, isActive) }`
 */
public final class ConditionalInvoker implements Function1 {
    public final boolean skip;
    public final Function2 callback;
    public final EditPlanItem item;

    public ConditionalInvoker(boolean skip, Function2 callback, EditPlanItem item) {
        this.skip = skip;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke(Object isActive) {
        boolean active = (boolean) isActive;
        if (!skip) {
            callback.invoke(item, active);
        }
        return Unit.INSTANCE;
    }
}

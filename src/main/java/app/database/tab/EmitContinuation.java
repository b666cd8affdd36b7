/*
 * Continuation that hands control back to a SwitchingFlowCollector's emit when resumed. It keeps
 * the resumed value and a state label in its own fields.
 */
package app.database.tab;

import lambdas.ContinuationBase;
import app.mealplan.SwitchingFlowCollector;
import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationBase {
    public int labelState;
    public Object result;
    public final SwitchingFlowCollector collector;

    public EmitContinuation(SwitchingFlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit and keeps the lower bits; for example, label 1 becomes
        // Integer.MIN_VALUE + 1. This happens before the continuation passes itself to emit with a
        // null value.
        this.labelState |= Integer.MIN_VALUE;
        return this.collector.emit((Object) null, this);
    }
}

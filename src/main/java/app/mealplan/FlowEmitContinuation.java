/*
 * Continuation that resumes a suspended SwitchingFlowCollector.emit call by calling emit again
 * with itself.
 */
package app.mealplan;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public final SwitchingFlowCollector flow;

    /**
     * Both fields are public and mutable; the resumed value and the state label are read and
     * written through them.
     */
    public Object result;
    public int label;

    public FlowEmitContinuation(SwitchingFlowCollector flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the continuation as resumed before re-entering emit
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}

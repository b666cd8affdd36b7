package app.mealplan;

/**
 * Continuation state for SwitchingFlowCollector.emit; result and label are kept across suspension.
 */
public final class FlowEmitContinuation extends Ck.c_2 {
    public final SwitchingFlowCollector flow;

    public Object result;
    public int label;

    public FlowEmitContinuation(SwitchingFlowCollector flow, Ak.f_2 continuation) {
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

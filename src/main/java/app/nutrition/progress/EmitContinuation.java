/*
 * Holds the suspended state for RecordFlowCollector.emit. invokeSuspend saves the resumed result,
 * sets the sign bit of label, and calls emit again with this continuation so that emit can pick up
 * where it stopped.
 */
package app.nutrition.progress;

import app.mealplan.RecordFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RecordFlowCollector this$0;

    public EmitContinuation(RecordFlowCollector recordFlowCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = recordFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}

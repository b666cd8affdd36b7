/*
 * Continuation frame for RecordFlowCollector.emit. When resumed, invokeSuspend stores the result,
 * sets the sign bit of label and calls emit again, passing null as the value and this frame as its
 * continuation.
 */
package app.feature.screens;

import app.mealplan.RecordFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final RecordFlowCollector collector;
    /**
     * Holds the value the frame was last resumed with.
     */
    public Object result;
    public int label;

    public EmitContinuation(RecordFlowCollector recordFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = recordFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}

/*
 * Continuation frame for PlanHandler.handle. When resumed, invokeSuspend stores the result, sets
 * the sign bit of label and calls handle again, passing null and this frame as its continuation.
 */
package app.feature.screens;

import app.plan.PlanHandler;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public final PlanHandler handler;
    /**
     * A second PlanHandler slot, separate from the handler that is called on resume.
     */
    public PlanHandler savedHandler;
    public Object result;
    public int label;

    public SuspendContinuation(PlanHandler planHandler, Continuation continuation) {
        super(continuation);
        this.handler = planHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.handler.handle(null, this);
    }
}

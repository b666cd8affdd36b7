/*
 * Resumes a suspended SwitchingFlowCollector.emit call. invokeSuspend stores the incoming result,
 * sets label's sign bit while leaving its lower bits intact, and calls emit again with a null
 * value and this object as its continuation.
 */
package app.nutrition.createfood;

import app.mealplan.SwitchingFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SwitchingFlowCollector owner;

    public EmitContinuation(SwitchingFlowCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}

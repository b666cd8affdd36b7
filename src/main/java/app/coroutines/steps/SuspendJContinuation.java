/*
 * Resumes a suspended call to StepsOwner.stepJ. invokeSuspend stores the result, sets label's sign
 * bit while keeping its lower bits, and calls stepJ again with two null arguments and this frame.
 */
package app.coroutines.steps;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendJContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StepsOwner owner;

    public SuspendJContinuation(StepsOwner owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.stepJ(null, null, this);
    }
}

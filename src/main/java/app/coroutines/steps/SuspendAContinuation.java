/*
 * Resumes a suspended call to StepsOwner.stepA. invokeSuspend stores the result, sets label's sign
 * bit while keeping its lower bits, and calls stepA again with two null arguments, so stepA can
 * only get target, arg1 and arg2 from this frame.
 */
package app.coroutines.steps;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendAContinuation extends ContinuationImpl {
    public StepsOwner target;
    public String arg1;
    public String arg2;
    public Object result;
    public int label;
    public final StepsOwner owner;

    public SuspendAContinuation(StepsOwner owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.stepA(null, null, this);
    }
}

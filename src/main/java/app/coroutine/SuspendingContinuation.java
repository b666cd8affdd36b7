/*
 * Continuation for RecipeSaver.save. When the coroutine resumes, invokeSuspend stores the resumed
 * value in result, sets the top bit of state and calls save again with itself and two nulls.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    public final RecipeSaver owner;
    public Object result;
    public int state;

    public SuspendingContinuation(RecipeSaver owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return this.owner.save(this, null, null);
    }
}

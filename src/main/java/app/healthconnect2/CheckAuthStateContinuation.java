/*
 * Resume frame for AuthRepository.checkAuthState: invokeSuspend stores the outcome of the awaited
 * call and re-enters checkAuthState with null and this object.
 */
package app.healthconnect2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckAuthStateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AuthRepository outer;

    public CheckAuthStateContinuation(AuthRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit changes, so a label of 1 becomes 0x80000001.
        label |= 0x80000000;
        return outer.checkAuthState( null, this);
    }
}

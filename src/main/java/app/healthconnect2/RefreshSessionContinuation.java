/*
 * Resume frame for AuthRepository.refreshSession: invokeSuspend keeps the awaited outcome in
 * result and re-enters refreshSession with three null arguments followed by this object.
 */
package app.healthconnect2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshSessionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AuthRepository outer;

    public RefreshSessionContinuation(AuthRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return outer.refreshSession(null, null, null, this);
    }
}

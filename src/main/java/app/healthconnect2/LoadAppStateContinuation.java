/*
 * Resume frame for AppRepository.loadAppState: invokeSuspend saves the awaited outcome in result,
 * flags label and calls loadAppState again with this object, returning whatever it returns.
 */
package app.healthconnect2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadAppStateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AppRepository outer;

    public LoadAppStateContinuation(AppRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object b) {
        result = b;
        label |= 0x80000000;
        Object r = outer.loadAppState( this);
        return r;
    }
}

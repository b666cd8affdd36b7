/*
 * Resume frame for FastRepository.loadFasts, re-entered with only this object; besides result and
 * label it keeps a FastRepository reference in repository, separate from the final outer.
 */
package app.healthconnect2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadFastsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public FastRepository repository;
    public final FastRepository outer;

    public LoadFastsContinuation(FastRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object b) {
        result = b;
        label |= 0x80000000;
        Object r = outer.loadFasts(this);
        return r;
    }
}

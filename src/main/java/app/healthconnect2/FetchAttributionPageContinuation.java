/*
 * Resume frame for AttributionRepository.fetchAttributionPage, whose int and object parameters are
 * not stored here; invokeSuspend keeps only the outcome in result and marks label before
 * re-entering.
 */
package app.healthconnect2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchAttributionPageContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AttributionRepository outer;

    public FetchAttributionPageContinuation(AttributionRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set and the low bits kept, so 3 becomes 0x80000003.
        label |= 0x80000000;
        // Re-entry passes 0 and null; the continuation goes last, where Kotlin passes it.
        return outer.fetchAttributionPage(0, null, this);
    }
}

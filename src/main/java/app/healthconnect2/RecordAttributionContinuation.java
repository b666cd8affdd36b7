/*
 * Resume frame for AttributionRepository.recordAttribution, which takes four value arguments; none
 * is stored here, and invokeSuspend re-enters the method with all four as null and this object
 * last.
 */
package app.healthconnect2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordAttributionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AttributionRepository outer;

    public RecordAttributionContinuation(AttributionRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        Object r = outer.recordAttribution(null, null, null, null, this);
        return r;
    }
}

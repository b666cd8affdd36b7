/*
 * Carries the suspended state of AttributionRepository.clearAttributions: when the awaited call
 * finishes, invokeSuspend saves its outcome in result and calls clearAttributions again with a
 * null argument and this object.
 */
package app.healthconnect2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearAttributionsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AttributionRepository outer;

    public ClearAttributionsContinuation(AttributionRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return outer.clearAttributions(null, this);
    }
}

/*
 * Carries the suspended state of AttributionRepository.loadAttributions: invokeSuspend records the
 * outcome, sets label's top bit and re-enters loadAttributions with only this object, handing back
 * its return value.
 */
package app.healthconnect2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadAttributionsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AttributionRepository outer;

    public LoadAttributionsContinuation(AttributionRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return outer.loadAttributions(this);
    }
}

package app.healthconnect2;

import Ck.c_2;

public final class RecordAttributionContinuation extends c_2 {
    public Object result;
    public int label;
    public final AttributionRepository outer;

    public RecordAttributionContinuation(AttributionRepository outer, c_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // Re-entry passes four null arguments, so anything recordAttribution needs after a
        // suspension must come from this object.
        Object r = outer.recordAttribution(null, null, null, null, this);
        return r;
    }
}

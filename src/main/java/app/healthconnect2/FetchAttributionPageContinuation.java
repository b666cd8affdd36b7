package app.healthconnect2;

import Ck.c_2;

public final class FetchAttributionPageContinuation extends c_2 {
    public Object result;
    public int label;
    public final AttributionRepository outer;

    public FetchAttributionPageContinuation(AttributionRepository outer, c_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // The continuation is passed second, between 0 and null, unlike most re-entries in this
        // package.
        return outer.fetchAttributionPage(0, this, null);
    }
}

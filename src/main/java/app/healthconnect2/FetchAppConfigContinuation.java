package app.healthconnect2;

import Ck.c_2;

public final class FetchAppConfigContinuation extends c_2 {
    public Object result;
    public int label;
    public final AppRepository outer;

    public FetchAppConfigContinuation(AppRepository outer, c_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // Both leading arguments are null on re-entry, so only this object carries state back in.
        return outer.fetchAppConfig(null, null, this);
    }
}

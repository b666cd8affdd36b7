package app.healthconnect2;

import Ck.c_2;

public final class RefreshSessionContinuation extends c_2 {
    public Object result;
    public int label;
    public final AuthRepository outer;

    public RefreshSessionContinuation(AuthRepository outer, c_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // All three leading arguments are null on re-entry, so only this object carries state.
        return outer.refreshSession(null, null, null, this);
    }
}

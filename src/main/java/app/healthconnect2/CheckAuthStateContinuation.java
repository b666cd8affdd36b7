package app.healthconnect2;

import Ck.c_2;

public final class CheckAuthStateContinuation extends c_2 {
    public Object result;
    public int label;
    public final AuthRepository outer;

    public CheckAuthStateContinuation(AuthRepository outer, c_2 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // Re-entry passes null as the first argument, so only this object carries state.
        return outer.checkAuthState( null, this);
    }
}

package app.coroutine;

import app.coroutines.Continuation2;

public final class SuspendingContinuation extends Continuation2 {
    public final RecipeSaver owner;
    public Object result;
    public int state;

    public SuspendingContinuation(RecipeSaver owner, Continuation2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit marks this continuation as resumed, so save continues from state
        // instead of starting over.
        this.state |= 0x80000000;
        return this.owner.save(this, null, null);
    }
}

package app.progress.actions;

public final class DeleteAnimationContinuation extends Ck.i_2 implements Jk.k_2 {

    public DeleteAnimationContinuation(int arity, Ak.f_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object completion) {
        // Each invoke builds a fresh instance through create and runs it immediately. State is
        // never carried over between calls.
        return ((DeleteAnimationContinuation) this.create((Ak.f_2) completion)).invokeSuspend(wk.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Bk.a_2 suspended = Bk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(result);
        // Finishes in a single step and never returns COROUTINE_SUSPENDED.
        return wk.D_2.a;
    }

    @Override
    public final Ak.f_2 create(Ak.f_2 completion) {
        return new DeleteAnimationContinuation(1, completion);
    }
}

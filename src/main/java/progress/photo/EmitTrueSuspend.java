package progress.photo;

public final class EmitTrueSuspend extends Ck.i_2 implements Jk.n_2 {
    public final T0.b0_2 loadingState;

    public EmitTrueSuspend(final T0.b0_2 loadingState, final Ak.f_2 continuation) {
        super(2, continuation);
        this.loadingState = loadingState;
    }

    @Override
    public final Ak.f_2 create(final Object o, final Ak.f_2 continuation) {
        return new EmitTrueSuspend(this.loadingState, continuation);
    }

    /**
     * Runs the body at once and returns the completion value. The body never suspends.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final EmitTrueSuspend emitTrueSuspend = (EmitTrueSuspend)this.create((im.B)o, (Ak.f_2)o2);
        final wk.D_2 instance = wk.D_2.a;
        emitTrueSuspend.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // This local is unused. loadingState is set to true on every run, whatever its previous
        // value.
        final Bk.a_2 coroutineSuspended = Bk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(o);
        final Boolean value = Boolean.TRUE;
        this.loadingState.setValue(value);
        return wk.D_2.a;
    }
}

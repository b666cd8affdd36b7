package app.calendar.compose;

public final class LoadingStateCollector extends Ck.i_2 implements Jk.n_2 {
    public final r0.z_2 source;
    public final T0.b0_2 first;
    public final T0.b0_2 isLoading;

    public LoadingStateCollector(r0.z_2 source, T0.b0_2 first, T0.b0_2 isLoading, Ak.f_2 completion) {
        super(2, completion);
        this.source = source;
        this.first = first;
        this.isLoading = isLoading;
    }

    /**
     * Ignores value and builds a fresh instance that shares the same source and states.
     */
    @Override
    public final Ak.f_2 create(Object value, Ak.f_2 completion) {
        T0.b0_2 first = this.first;
        T0.b0_2 isLoading = this.isLoading;
        return new LoadingStateCollector(source, first, isLoading, completion);
    }

    /**
     * Runs the body directly and returns Unit. The body never suspends, so every call finishes in
     * one pass.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        LoadingStateCollector collector = (LoadingStateCollector) this.create((im.B) scope, (Ak.f_2) completion);
        wk.D_2 unit = wk.D_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Bk.a_2 suspended = Bk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(result);
        // Flag is false while the list has no items yet
        if (source.e.c.g() == 0) {
            this.isLoading.setValue(false);
        } else {
            this.isLoading.setValue(true);
        }
        return wk.D_2.a;
    }
}

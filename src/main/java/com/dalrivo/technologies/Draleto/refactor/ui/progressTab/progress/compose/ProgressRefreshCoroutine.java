package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

/**
 * Coroutine body that finishes without suspending.
 */
public final class ProgressRefreshCoroutine extends Ck.i_2 implements Jk.n_2 {
    public final boolean shouldRun;
    public final o1.n_2 store;

    public ProgressRefreshCoroutine(boolean z, o1.n_2 store, Ak.f_2 continuation) {
        super(2, continuation);
        this.shouldRun = z;
        this.store = store;
    }

    @Override
    public final Ak.f_2 create(Object obj, Ak.f_2 continuation) {
        // A new instance per continuation, carrying the same shouldRun and store.
        return new ProgressRefreshCoroutine(this.shouldRun, this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProgressRefreshCoroutine progressRefreshCoroutine = (ProgressRefreshCoroutine) create((im.B) obj, (Ak.f_2) obj2);
        wk.D_2 unit = wk.D_2.a;
        progressRefreshCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bk.a_2 coroutineSingletons = Bk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(obj);
        // store is passed to o1.n_2.a only when shouldRun is false; when it is true nothing
        // happens.
        if (!this.shouldRun) {
            o1.n_2.a(this.store);
        }
        return wk.D_2.a;
    }
}

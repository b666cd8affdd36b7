package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

/**
 * Coroutine body that reports a copied value once, without suspending.
 */
public final class ProgressCopyCoroutine extends Ck.i_2 implements Jk.n_2 {
    public final Jk.k_2 onCopied;
    public final H0.f_2 state;

    public ProgressCopyCoroutine(Jk.k_2 function1, H0.f_2 state, Ak.f_2 continuation) {
        super(2, continuation);
        this.onCopied = function1;
        this.state = state;
    }

    @Override
    public final Ak.f_2 create(Object obj, Ak.f_2 continuation) {
        return new ProgressCopyCoroutine(this.onCopied, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProgressCopyCoroutine progressCopyCoroutine = (ProgressCopyCoroutine) create((im.B) obj, (Ak.f_2) obj2);
        wk.D_2 unit = wk.D_2.a;
        progressCopyCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bk.a_2 coroutineSingletons = Bk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(obj);
        // onCopied gets the string form of state.c().f at the moment this runs, not a later value.
        this.onCopied.invoke(this.state.c().f.toString());
        return wk.D_2.a;
    }
}

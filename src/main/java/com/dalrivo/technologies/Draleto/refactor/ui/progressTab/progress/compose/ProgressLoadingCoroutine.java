package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import T0.b0_2;

/**
 * Coroutine body that sets loadingState once from tracker, without suspending; each run overwrites
 * the previous value.
 */
public final class ProgressLoadingCoroutine extends Ck.i_2 implements Jk.n_2 {
    public final r0.z_2 tracker;
    public final b0_2 visibleState;
    public final b0_2 loadingState;

    public ProgressLoadingCoroutine(r0.z_2 tracker, b0_2 mutableState, b0_2 mutableState2, Ak.f_2 continuation) {
        super(2, continuation);
        this.tracker = tracker;
        this.visibleState = mutableState;
        this.loadingState = mutableState2;
    }

    @Override
    public final Ak.f_2 create(Object obj, Ak.f_2 continuation) {
        return new ProgressLoadingCoroutine(this.tracker, this.visibleState, this.loadingState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProgressLoadingCoroutine progressLoadingCoroutine = (ProgressLoadingCoroutine) create((im.B) obj, (Ak.f_2) obj2);
        wk.D_2 unit = wk.D_2.a;
        progressLoadingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bk.a_2 coroutineSingletons = Bk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(obj);
        // True only when the tracked list has items
        if (this.tracker.e.c.g() == 0) {
            this.loadingState.setValue(Boolean.FALSE);
            return wk.D_2.a;
        }
        this.loadingState.setValue(Boolean.TRUE);
        return wk.D_2.a;
    }
}

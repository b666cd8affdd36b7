package app.ui.compose2;

/**
 * Suspend lambda that sets both states to true if the second one is still false.
 */
public final class EnableFlagsCoroutine extends Ck.i_2 implements Jk.n_2 {
    public final T0.b0_2 enabledState;
    public final T0.b0_2 visibleState;

    /**
     * The first argument becomes visibleState and the second enabledState. create passes them back
     * in that same order.
     */
    public EnableFlagsCoroutine(T0.b0_2 mutableState, T0.b0_2 mutableState2, Ak.f_2 continuation) {
        super(2, continuation);
        this.visibleState = mutableState;
        this.enabledState = mutableState2;
    }

    @Override
    public final Ak.f_2 create(Object obj, Ak.f_2 continuation) {
        return new EnableFlagsCoroutine(this.visibleState, this.enabledState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EnableFlagsCoroutine coroutine = (EnableFlagsCoroutine) this.create((im.B) obj, (Ak.f_2) obj2);
        wk.D_2 unit = wk.D_2.a;
        // The body runs at once on a fresh instance. unit is always returned, never the suspended
        // marker.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bk.a_2 coroutineSingletons = Bk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(obj);
        // Both states are set only while enabledState is false. Once it is true, later runs change
        // nothing.
        if (!((Boolean) this.enabledState.getValue()).booleanValue()) {
            Boolean bool = Boolean.TRUE;
            this.enabledState.setValue(bool);
            this.visibleState.setValue(bool);
        }
        return wk.D_2.a;
    }
}

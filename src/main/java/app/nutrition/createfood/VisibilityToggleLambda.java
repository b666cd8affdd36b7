package app.nutrition.createfood;

/**
 * Suspend lambda that hands the captured flag to the callback.
 */
public final class VisibilityToggleLambda extends Ck.i_2 implements Jk.n_2 {
    public final Jk.k_2 callback;
    public final boolean enabled;

    public VisibilityToggleLambda(Jk.k_2 callback, boolean enabled, Ak.f_2 completion) {
        super(2, completion);
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public final Ak.f_2 create(Object obj, Ak.f_2 completion) {
        return new VisibilityToggleLambda(this.callback, this.enabled, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call builds a fresh instance for the given completion and runs it at once, so no
        // state carries over between calls.
        VisibilityToggleLambda lambda = (VisibilityToggleLambda) create((im.B) p1, (Ak.f_2) p2);
        wk.D_2 unit = wk.D_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.d_2.U(result);
        // The callback always receives the flag captured at construction.
        Boolean boxBoolean = this.enabled;
        this.callback.invoke(boxBoolean);
        return wk.D_2.a;
    }
}

package app.progress.ui;

/**
 * Corrutina que ejecuta la acción de confirmación solo si está habilitada.
 */
public final class ConfirmActionEffect extends Ck.i_2 implements Jk.n_2 {
    public final boolean enabled;
    public final Jk.a_2 onConfirm;

    public ConfirmActionEffect(boolean enabled, Jk.a_2 onConfirm, Ak.f_2 completion) {
        super(2, completion);
        this.enabled = enabled;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Ak.f_2 create(Object value, Ak.f_2 completion) {
        // Each new coroutine copies enabled and onConfirm from this instance, so every run uses
        // the values captured at construction.
        return new ConfirmActionEffect(enabled, onConfirm, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ConfirmActionEffect effect = (ConfirmActionEffect) create((im.B) scope, (Ak.f_2) completion);
        wk.D_2 unit = wk.D_2.a;
        // The body runs straight through and never suspends, so the call completes before Unit is
        // returned.
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.d_2.U(result);
        // When enabled is false the coroutine finishes without calling onConfirm.
        if (enabled) {
            onConfirm.invoke();
        }
        return wk.D_2.a;
    }
}

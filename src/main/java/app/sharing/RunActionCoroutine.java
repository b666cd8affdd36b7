package app.sharing;

/**
 * Suspend block that runs the stored action once and finishes. It never suspends.
 */
public final class RunActionCoroutine extends Ck.i_2 implements Jk.n_2 {
    public final Jk.a_2 action;

    public RunActionCoroutine(Jk.a_2 function0, Ak.f_2 continuation) {
        super(2, continuation);
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RunActionCoroutine coroutine = (RunActionCoroutine) create((im.B) obj, (Ak.f_2) obj2);
        wk.D_2 unit = wk.D_2.a;
        // The result of invokeSuspend is discarded, and the caller always gets Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Ak.f_2 create(Object obj, Ak.f_2 continuation) {
        return new RunActionCoroutine(this.action, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bk.a_2 coroutineSingletons = Bk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(obj);
        this.action.invoke();
        return wk.D_2.a;
    }
}

package app.progress.ui;

import f0.G0_2;

import java.util.List;

/**
 * Moves one page forward when the pager is before the last page. Otherwise it does nothing and
 * onDone is not called.
 */
public final class ScrollEndEffect extends Ck.i_2 implements Jk.n_2 {
    public Object scope;
    public final u0.H_2 pagerState;
    public final List items;
    public final Jk.a_2 onDone;
    public final u0.b_2 state;
    public final G0_2 navigator;

    public ScrollEndEffect(u0.H_2 pagerState, List list, Jk.a_2 function0, u0.b_2 dialogState, G0_2 navigator, Ak.f_2 continuation) {
        super(2, continuation);
        this.pagerState = pagerState;
        this.items = list;
        this.onDone = function0;
        this.state = dialogState;
        this.navigator = navigator;
    }

    @Override
    public final Ak.f_2 create(Object obj, Ak.f_2 continuation) {
        ScrollEndEffect effect = new ScrollEndEffect(this.pagerState, this.items, this.onDone, this.state, this.navigator, continuation);
        effect.scope = obj;
        return effect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ScrollEndEffect effect = (ScrollEndEffect) create((im.B) obj, (Ak.f_2) obj2);
        wk.D_2 unit = wk.D_2.a;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bk.a_2 coroutineSingletons = Bk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(obj);
        im.B coroutineScope = (im.B) this.scope;
        u0.H_2 pagerState = this.pagerState;
        // Advances only when not already on the last page
        if (((T0.j0_2) pagerState.d.g).g() < this.items.size() - 1) {
            G0_2 navigator = this.navigator;
            u0.b_2 state = this.state;
            // Neither launch is awaited. onDone runs right after both are started, so it can run
            // before the page change finishes.
            im.D_2.B(coroutineScope, null, new NextPageCoroutine(state, navigator, null), 3);
            im.D_2.B(coroutineScope, null, new NextStepCoroutine(pagerState, navigator, null), 3);
            this.onDone.invoke();
        }
        return wk.D_2.a;
    }
}

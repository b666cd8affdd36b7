package app.progress.ui;

import java.util.List;

public final class SyncEffect extends Ck.i_2 implements Jk.n_2 {
    public Object scope;
    public final u0.b_2 firstState;
    public final List items;
    public final u0.b_2 secondState;

    /**
     * The continuation comes first in this constructor, unlike ItemSyncEffect. create passes its
     * arguments in this same order.
     */
    public SyncEffect(Ak.f_2 continuation2, List list, u0.b_2 dialogState, u0.b_2 dialogState2) {
        super(2, continuation2);
        this.firstState = dialogState;
        this.items = list;
        this.secondState = dialogState2;
    }

    @Override
    public final Ak.f_2 create(Object obj, Ak.f_2 continuation2) {
        SyncEffect syncEffect = new SyncEffect(continuation2, this.items, this.firstState, this.secondState);
        syncEffect.scope = obj;
        return syncEffect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SyncEffect syncEffect = (SyncEffect) create((im.B) obj, (Ak.f_2) obj2);
        wk.D_2 unit = wk.D_2.a;
        syncEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bk.a_2 coroutineSingletons = Bk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(obj);
        im.B coroutineScope = (im.B) this.scope;
        List list = this.items;
        // Both scrollers are started without waiting. Each one gets only its own state and the
        // shared list, so their completion order is not fixed.
        im.D_2.B(coroutineScope, null, new LastPageScroller(this.firstState, list, null), 3);
        im.D_2.B(coroutineScope, null, new LastIndexScroller(this.secondState, list, null), 3);
        return wk.D_2.a;
    }
}

package app.progress.ui;

import java.util.List;

/**
 * Coroutine body that starts two child jobs in the scope given to create. create copies the
 * captured fields into a fresh instance.
 */
public final class ItemSyncEffect extends Ck.i_2 implements Jk.n_2 {
    public Object scope;
    public final u0.b_2 firstState;
    public final List items;
    public final u0.b_2 secondState;
    public final h1.p_2 source;

    public ItemSyncEffect(u0.b_2 dialogState, List list, u0.b_2 dialogState2, h1.p_2 dateSet, Ak.f_2 continuation2) {
        super(2, continuation2);
        this.firstState = dialogState;
        this.items = list;
        this.secondState = dialogState2;
        this.source = dateSet;
    }

    @Override
    public final Ak.f_2 create(Object obj, Ak.f_2 continuation2) {
        ItemSyncEffect itemSyncEffect = new ItemSyncEffect(this.firstState, this.items, this.secondState, this.source, continuation2);
        itemSyncEffect.scope = obj;
        return itemSyncEffect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a new instance and runs it with the unit value. The result of
        // invokeSuspend is discarded.
        ItemSyncEffect itemSyncEffect = (ItemSyncEffect) create((im.B) obj, (Ak.f_2) obj2);
        wk.D_2 unit = wk.D_2.a;
        itemSyncEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bk.a_2 coroutineSingletons = Bk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(obj);
        im.B coroutineScope = (im.B) this.scope;
        u0.b_2 dialogState = this.firstState;
        List list = this.items;
        u0.b_2 dialogState2 = this.secondState;
        // The two launches are not awaited, so they run concurrently. The two states are passed to
        // the collector and the observer in opposite orders.
        im.D_2.B(coroutineScope, null, new NutrientFlowCollector(null, list, dialogState, dialogState2), 3);
        h1.p_2 dateSet = this.source;
        im.D_2.B(coroutineScope, null, new NutritionScoreObserver(null, dateSet, dialogState2, dialogState), 3);
        return wk.D_2.a;
    }
}

/*
 * Coroutine body that starts two children in the launching scope and returns at once. One receives
 * the item list with both pager states, the other observes the snapshot-backed source list
 * together with the same states. create copies the captured values onto a new instance bound to
 * the scope, and invoke runs that copy's body directly.
 */
package app.progress.ui;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.foundation.pager.PagerState;

public final class ItemSyncEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Launching CoroutineScope, set only in create before invokeSuspend reads it.
     */
    public Object scope;
    public final PagerState firstState;
    public final List items;
    public final PagerState secondState;
    /**
     * Snapshot-backed list handed only to the observer, not to the collector.
     */
    public final SnapshotStateList source;

    /**
     * The first PagerState argument becomes firstState and the second secondState; create passes
     * them back in that same order, so a copy sees the same pair.
     */
    public ItemSyncEffect(PagerState dialogState, List list, PagerState dialogState2, SnapshotStateList dateSet, Continuation continuation2) {
        super(2, continuation2);
        this.firstState = dialogState;
        this.items = list;
        this.secondState = dialogState2;
        this.source = dateSet;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        ItemSyncEffect itemSyncEffect = new ItemSyncEffect(this.firstState, this.items, this.secondState, this.source, continuation2);
        itemSyncEffect.scope = obj;
        return itemSyncEffect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ItemSyncEffect itemSyncEffect = (ItemSyncEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        itemSyncEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        PagerState dialogState = this.firstState;
        List list = this.items;
        PagerState dialogState2 = this.secondState;
        // The collector takes (list, firstState, secondState) while the observer below takes
        // (source, secondState, firstState); keep both orders intact when editing, since swapping
        // them exchanges the states' roles.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NutrientFlowCollector(list, dialogState, dialogState2));
        SnapshotStateList dateSet = this.source;
        NutritionScoreObserver observer = new NutritionScoreObserver(dateSet, dialogState2, dialogState);
        // observe needs only a continuation, so the launched lambda drops its scope argument and
        // forwards the continuation it receives.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> observer.observe((Continuation) continuation));
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that launches two children in the launching scope, LastPageScroller on firstState
 * and LastIndexScroller on secondState, each given the same item list, and returns without waiting
 * for them. create rebinds a copy to the scope and invoke runs that copy's body straight away.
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
import androidx.compose.foundation.pager.PagerState;

public final class SyncEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Launching CoroutineScope, set only in create before invokeSuspend reads it.
     */
    public Object scope;
    public final PagerState firstState;
    public final List items;
    public final PagerState secondState;

    /**
     * The continuation comes first here; the first PagerState becomes firstState and the second
     * secondState, and create passes them back in that order so a copy sees the same pairing.
     */
    public SyncEffect(Continuation continuation2, List list, PagerState dialogState, PagerState dialogState2) {
        super(2, continuation2);
        this.firstState = dialogState;
        this.items = list;
        this.secondState = dialogState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        SyncEffect syncEffect = new SyncEffect(continuation2, this.items, this.firstState, this.secondState);
        syncEffect.scope = obj;
        return syncEffect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SyncEffect syncEffect = (SyncEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        syncEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        List list = this.items;
        // Both children use default start and run concurrently; the body doesn't wait, so Unit
        // comes back immediately.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LastPageScroller(this.firstState, list, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LastIndexScroller(this.secondState, list, null));
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that moves two pager states back one step together. create binds a fresh copy to
 * the launching scope, invoke builds that copy and runs its body, and invokeSuspend starts two
 * child coroutines sharing one tween spec before calling onDone. Nothing is awaited, so onDone
 * runs right after the children are launched, not after they finish.
 */
package app.progress.ui;

import androidx.compose.animation.core.TweenSpec;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableIntState;

public final class InsightLoadEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Launching CoroutineScope, filled only by create; invokeSuspend casts and uses it, so the
     * body must run on an instance produced by create.
     */
    public Object scope;
    public final PagerState pagerState;
    public final Function0 onDone;
    public final PagerState state;
    public final TweenSpec navigator;

    public InsightLoadEffect(PagerState pagerState, Function0 function0, PagerState dialogState, TweenSpec navigator, Continuation continuation) {
        super(2, continuation);
        this.pagerState = pagerState;
        this.onDone = function0;
        this.state = dialogState;
        this.navigator = navigator;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        InsightLoadEffect effect = new InsightLoadEffect(this.pagerState, this.onDone, this.state, this.navigator, continuation);
        effect.scope = obj;
        return effect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body directly and returns Unit, never the suspension marker, because the body
        // itself doesn't suspend.
        InsightLoadEffect effect = (InsightLoadEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resumed result carries a failure, before any state is read.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        PagerState pagerState = this.pagerState;
        int currentPage = pagerState.getCurrentPage();
        // Steps back only when not already on the first page
        if (currentPage > 0) {
            TweenSpec navigator = this.navigator;
            PagerState state = this.state;
            // Both children start in the same scope with default start, so they run concurrently:
            // state steps back through PreviousPageCoroutine and pagerState through
            // PreviousStepCoroutine, both with the same tween. Example: on page 2 both are
            // launched and onDone fires; on page 0 neither is launched and onDone is not called.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreviousPageCoroutine(state, navigator, null));
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreviousStepCoroutine(pagerState, navigator, null));
            this.onDone.invoke();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Sets a boolean state from a lazy list's scroll position once per launch: loadingState becomes
 * false when the first visible item index is 0 and true otherwise. create rebuilds the coroutine
 * with the same list state and both MutableStates, and invoke runs the body straight away; there
 * is no suspension point, so the state is written before invoke returns.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

public final class ProgressLoadingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LazyListState tracker;
    public final MutableState visibleState;
    public final MutableState loadingState;

    public ProgressLoadingCoroutine(LazyListState tracker, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.tracker = tracker;
        this.visibleState = mutableState;
        this.loadingState = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProgressLoadingCoroutine(this.tracker, this.visibleState, this.loadingState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProgressLoadingCoroutine progressLoadingCoroutine = (ProgressLoadingCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        progressLoadingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, so no state is written in that case.
        ResultKt.throwOnFailure(obj);
        // True only when the tracked list has items
        // tracker.e.c.g(): the list state's scrollPosition index, i.e. firstVisibleItemIndex (guess from the
        // field layout of LazyListState / LazyListScrollPosition; the other int there is the scroll offset)
        if (this.tracker.getFirstVisibleItemIndex() == 0) {
            this.loadingState.setValue(Boolean.FALSE);
            return Unit.INSTANCE;
        }
        this.loadingState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that mirrors a LazyListState's scroll position into a MutableState flag. Each run
 * reads firstVisibleItemIndex once and writes isLoading: false at index 0, true for any later
 * index. create copies the captured state objects into a fresh instance for a new completion.
 * invoke builds that instance and calls invokeSuspend on it directly, then returns Unit without
 * ever suspending.
 */
package app.calendar.compose;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

public final class LoadingStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LazyListState source;
    public final MutableState first;
    public final MutableState isLoading;

    public LoadingStateCollector(LazyListState source, MutableState first, MutableState isLoading, Continuation completion) {
        super(2, completion);
        this.source = source;
        this.first = first;
        this.isLoading = isLoading;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MutableState first = this.first;
        MutableState isLoading = this.isLoading;
        // The source and state fields are passed on as they are, with only the completion new, so
        // both instances work on the same state objects.
        return new LoadingStateCollector(source, first, isLoading, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LoadingStateCollector collector = (LoadingStateCollector) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resumed result carries a failure, before any state is written.
        ResultKt.throwOnFailure(result);
        // Flag is false while the list has no items yet
        // source.e.c.g(): the list state's scrollPosition index, i.e. firstVisibleItemIndex (guess from the
        // field layout of LazyListState / LazyListScrollPosition; the other int there is the scroll offset)
        if (source.getFirstVisibleItemIndex() == 0) {
            // Example: index 0 writes false and index 3 writes true; a value is written on every
            // run.
            this.isLoading.setValue(false);
        } else {
            this.isLoading.setValue(true);
        }
        return Unit.INSTANCE;
    }
}

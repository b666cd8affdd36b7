package app.calendar.compose;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadingStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final r0.z_2 source;
    public final T0.b0_2 first;
    public final T0.b0_2 isLoading;

    public LoadingStateCollector(r0.z_2 source, T0.b0_2 first, T0.b0_2 isLoading, Continuation completion) {
        super(2, completion);
        this.source = source;
        this.first = first;
        this.isLoading = isLoading;
    }

    /**
     * Ignores value and builds a fresh instance that shares the same source and states.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        T0.b0_2 first = this.first;
        T0.b0_2 isLoading = this.isLoading;
        return new LoadingStateCollector(source, first, isLoading, completion);
    }

    /**
     * Runs the body directly and returns Unit. The body never suspends, so every call finishes in
     * one pass.
     */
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
        ResultKt.throwOnFailure(result);
        // Flag is false while the list has no items yet
        if (source.e.c.g() == 0) {
            this.isLoading.setValue(false);
        } else {
            this.isLoading.setValue(true);
        }
        return Unit.INSTANCE;
    }
}

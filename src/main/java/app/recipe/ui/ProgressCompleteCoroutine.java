package app.recipe.ui;

import app.draleto.support.MutableState;
import app.compose.support.State;

import im.CoroutineScope;

import continuations.SuspendLambda;

import coroutines.Continuation;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import stdlib.Unit;

/**
 * Coroutine body that mirrors progress into completed each time it runs.
 */
public final class ProgressCompleteCoroutine extends SuspendLambda implements Function2 {
    public final State progress;
    public final MutableState completed;

    public ProgressCompleteCoroutine(State floatState, MutableState mutableState, Continuation completion) {
        super(2, completion);
        this.progress = floatState;
        this.completed = mutableState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ProgressCompleteCoroutine(this.progress, this.completed, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((ProgressCompleteCoroutine) create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(result);
        // Always writes the flag, so it can turn false again. For example, 0.99 gives false, while
        // 1.0 and 1.2 give true. The value must be a Number, or the cast throws.
        this.completed.setValue(Boolean.valueOf(((Number) this.progress.getValue()).floatValue() >= 1.0f));
        return Unit.INSTANCE;
    }
}

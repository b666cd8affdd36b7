package app.recipe.ui;

import app.compose.focus.FocusHandle;

import im.CoroutineScope;

import continuations.SuspendLambda;

import coroutines.Continuation;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import stdlib.Unit;

/**
 * Coroutine body that requests focus on the sheet only when hidden is false. It never suspends.
 */
public final class DismissIfNotShownCoroutine extends SuspendLambda implements Function2 {
    public final boolean hidden;
    public final FocusHandle sheet;

    public DismissIfNotShownCoroutine(boolean hidden, FocusHandle focusHandle, Continuation completion) {
        super(2, completion);
        this.hidden = hidden;
        this.sheet = focusHandle;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The incoming value is ignored; only the captured flag and handle carry over to the new
        // instance.
        return new DismissIfNotShownCoroutine(this.hidden, this.sheet, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        // A fresh instance is made for every invocation, so runs never share continuation state.
        return ((DismissIfNotShownCoroutine) create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(result);
        // When hidden is true this body does nothing and returns Unit.
        if (!this.hidden) {
            FocusHandle.request(this.sheet);
        }
        return Unit.INSTANCE;
    }
}

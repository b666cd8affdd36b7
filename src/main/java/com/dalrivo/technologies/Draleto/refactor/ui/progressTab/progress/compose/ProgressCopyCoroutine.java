/*
 * Runs a one-step coroutine body that hands the current text of a TextFieldState to a callback.
 * create copies the captured callback and state into a fresh instance bound to the new
 * continuation, and invoke builds that instance and runs its body at once; the body has no
 * suspension point, so it finishes within that call.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.foundation.text.input.TextFieldState;

public final class ProgressCopyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 onCopied;
    public final TextFieldState state;

    public ProgressCopyCoroutine(Function1 function1, TextFieldState state, Continuation continuation) {
        super(2, continuation);
        this.onCopied = function1;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProgressCopyCoroutine(this.onCopied, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProgressCopyCoroutine progressCopyCoroutine = (ProgressCopyCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        progressCopyCoroutine.invokeSuspend(unit);
        // invoke returns Unit whatever invokeSuspend returned.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the result passed in holds a failure, its exception is rethrown here, before the
        // callback can run.
        ResultKt.throwOnFailure(obj);
        // onCopied gets the string form of state.getText() at the moment this runs, not a later value.
        this.onCopied.invoke(this.state.getText().toString());
        return Unit.INSTANCE;
    }
}

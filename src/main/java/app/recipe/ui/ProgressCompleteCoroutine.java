/*
 * Coroutine body that reads a numeric progress State once and stores, in a Boolean MutableState,
 * whether it has reached 1.0. It runs in a single step and returns Unit.
 */
package app.recipe.ui;

import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;







public final class ProgressCompleteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        ResultKt.throwOnFailure(result);
        // The comparison is inclusive and the flag is overwritten on each run, so it can return to
        // false. For example, progress 0.99 stores false, 1.0 and 1.2 store true, and a later run
        // at 0.5 stores false again. The progress value must be a Number.
        this.completed.setValue(Boolean.valueOf(((Number) this.progress.getValue()).floatValue() >= 1.0f));
        return Unit.INSTANCE;
    }
}

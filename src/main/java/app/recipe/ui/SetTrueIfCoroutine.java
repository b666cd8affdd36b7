/*
 * Coroutine body that sets a Boolean MutableState to true when its captured value is true; it
 * never writes false.
 */
package app.recipe.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;







public final class SetTrueIfCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean value;
    public final MutableState flagState;

    public SetTrueIfCoroutine(boolean value, MutableState mutableState, Continuation completion) {
        super(2, completion);
        this.value = value;
        this.flagState = mutableState;
    }

    /**
     * Copies the captured value and state into a new instance tied to the given continuation, so
     * re-running the block repeats the same check.
     */
    @Override
    public final Continuation create(Object input, Continuation completion) {
        return new SetTrueIfCoroutine(this.value, this.flagState, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((SetTrueIfCoroutine) create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // With value true the state becomes true whatever it held before. With value false the
        // state keeps what it had, so an earlier true stays true.
        if (this.value) {
            this.flagState.setValue(Boolean.valueOf(this.value));
        }
        return Unit.INSTANCE;
    }
}

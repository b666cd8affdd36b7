/*
 * One-shot coroutine body that sets the captured MutableState to false when shouldReset is true
 * and otherwise leaves it unchanged; it never sets the flag to true. create copies the boolean and
 * the state into a fresh instance, and invoke runs the body at once.
 */
package planner.notes;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;

public final class ToggleFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState flagState;
    public final boolean shouldReset;

    /**
     * The boolean comes first and the state second; create keeps the same order.
     */
    public ToggleFlagCoroutine(boolean z, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.shouldReset = z;
        this.flagState = mutableState;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new ToggleFlagCoroutine(this.shouldReset, this.flagState, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        ToggleFlagCoroutine toggleFlagCoroutine = (ToggleFlagCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        toggleFlagCoroutine.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result from resumption is rethrown before the flag is touched.
        ResultKt.throwOnFailure(obj);
        if (this.shouldReset) {
            this.flagState.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}

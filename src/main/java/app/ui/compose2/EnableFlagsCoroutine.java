/*
 * Suspend lambda that switches two Compose states on once. invoke creates a fresh copy bound to
 * the given continuation and runs its body directly. The body sets both states to true only while
 * the enabled state is false, and it never suspends.
 */
package app.ui.compose2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;

/**
 * Suspend lambda that sets both states to true if the second one is still false.
 */
public final class EnableFlagsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState enabledState;
    public final MutableState visibleState;

    public EnableFlagsCoroutine(MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        // The first constructor argument becomes visibleState and the second becomes enabledState;
        // create passes them back in that same order, so every copy keeps the mapping.
        this.visibleState = mutableState;
        this.enabledState = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EnableFlagsCoroutine(this.visibleState, this.enabledState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EnableFlagsCoroutine coroutine = (EnableFlagsCoroutine) this.create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Example: enabled false and visible false gives both true, while enabled true and visible
        // false leaves visible false.
        if (!((Boolean) this.enabledState.getValue()).booleanValue()) {
            Boolean bool = Boolean.TRUE;
            this.enabledState.setValue(bool);
            this.visibleState.setValue(bool);
        }
        return Unit.INSTANCE;
    }
}

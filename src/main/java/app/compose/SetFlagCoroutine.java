/*
 * A suspend lambda that sets a shared Boolean MutableState to true once both captured conditions
 * hold; it never suspends and never sets the state back to false.
 */
package app.compose;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;

public final class SetFlagCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ MutableState flagState;
    public final /* synthetic */ boolean entries;
    public final /* synthetic */ boolean version;

    public SetFlagCoroutine(boolean z, boolean z2, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.entries = z;
        this.version = z2;
        this.flagState = mutableState;
    }

    @Override

    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets a fresh instance bound to the given continuation, which carries over the
        // two flags and the same MutableState.
        return new SetFlagCoroutine(this.entries, this.version, this.flagState, continuation);
    }

    @Override

    public final Object invoke(Object p0, Object p1) {
        Object x = ((SetFlagCoroutine) create((CoroutineScope) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
        return x;
    }

    @Override

    public final Object invokeSuspend(Object current) {
        CoroutineSingletons oldValue = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any state is touched.
        ResultKt.throwOnFailure(current);

        // Writes only when entries and version are both true and the flag is still false, so a
        // repeated run leaves an already-set state untouched.
        if (this.entries && this.version && !(Boolean) this.flagState.getValue()) {
            this.flagState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that writes true into a Compose MutableState and finishes without suspending.
 * invoke makes a fresh copy through create with the given continuation and runs invokeSuspend on
 * it at once. The write therefore happens before invoke returns Unit.
 */
package progress.photo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;

public final class EmitTrueSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState loadingState;

    public EmitTrueSuspend(final MutableState loadingState, final Continuation continuation) {
        super(2, continuation);
        this.loadingState = loadingState;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new EmitTrueSuspend(this.loadingState, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final EmitTrueSuspend emitTrueSuspend = (EmitTrueSuspend)this.create((CoroutineScope)o, (Continuation)o2);
        final Unit instance = Unit.INSTANCE;
        // The result of invokeSuspend is ignored because it never returns COROUTINE_SUSPENDED; it
        // either returns Unit or throws.
        emitTrueSuspend.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the value resumed with is a failed Result, this rethrows its exception before
        // loadingState is written.
        ResultKt.throwOnFailure(o);
        final Boolean value = Boolean.TRUE;
        this.loadingState.setValue(value);
        return Unit.INSTANCE;
    }
}

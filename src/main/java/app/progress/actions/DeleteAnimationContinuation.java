/*
 * A one-argument suspend lambda that does no work. invoke builds a fresh instance through create
 * and runs it; invokeSuspend rethrows a failed result through throwOnFailure and otherwise returns
 * Unit without suspending.
 */
package app.progress.actions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class DeleteAnimationContinuation extends SuspendLambda implements Function1<Object, Object> {

    public DeleteAnimationContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object completion) {
        // A new instance per call leaves this object usable as a template. Unit is passed as the
        // first resume value.
        return ((DeleteAnimationContinuation) this.create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new DeleteAnimationContinuation(1, completion);
    }
}

/*
 * Coroutine body that runs a stored Function0 once and completes with Unit without suspending.
 */
package app.callbacks5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class InvokeActionOne extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function0 action;

    public InvokeActionOne(Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.action = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeActionOne(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke copies this lambda for the given Continuation through create and immediately runs
        // invokeSuspend on the copy with Unit.
        return ((InvokeActionOne) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Exceptions from the action propagate out of invokeSuspend; a failure Result passed in is
        // rethrown before the action runs.
        this.action.invoke();
        return Unit.INSTANCE;
    }
}

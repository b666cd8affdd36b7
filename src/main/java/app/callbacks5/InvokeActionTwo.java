/*
 * Coroutine body that calls a stored Function0 a single time and returns Unit on its first and
 * only step.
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

public final class InvokeActionTwo extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function0 action;

    public InvokeActionTwo(Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.action = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InvokeActionTwo(this.action, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance bound to the supplied Continuation is made by create and run straight
        // away, so this object itself is never resumed.
        return ((InvokeActionTwo) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Anything the action throws escapes invokeSuspend, and a failure Result passed in stops
        // execution before the action is reached.
        this.action.invoke();
        return Unit.INSTANCE;
    }
}

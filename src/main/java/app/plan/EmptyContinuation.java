/*
 * Coroutine block that does no work: once started, it only rethrows a failed resume result and
 * otherwise completes with Unit.
 */
package app.plan;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class EmptyContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The arity given here applies only to this instance; create always builds its copies with
     * arity 2, whatever was passed at first.
     */
    public EmptyContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return (
                new EmptyContinuation(2, completion)

        );
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((app.plan.EmptyContinuation) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final
    Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);

        return Unit.INSTANCE;
    }

}

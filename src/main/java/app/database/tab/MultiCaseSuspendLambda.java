/*
 * Suspend lambda whose behaviour is picked by caseIndex. Case 1 yields Boolean.FALSE, case 2
 * prints "press" and yields Unit, and every other case yields Unit. invoke builds a new instance
 * of the same case around the continuation passed as its third argument and runs the body at once.
 * It returns whatever the body returns. None of the cases suspend.
 */
package app.database.tab;

import kotlin.jvm.functions.Function3;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Suspend continuation with a `switch` and that works for 3 arguments. */
public final class MultiCaseSuspendLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Selects the branch in both invoke and invokeSuspend; any value outside 0 to 4 behaves as
     * case 5.
     */
    public final int caseIndex;

    /**
     * arity goes to SuspendLambda unchanged; invoke always passes 3.
     */
    public MultiCaseSuspendLambda(int arity, int caseIndex, Continuation completion) {
        super(arity, completion);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        return switch (caseIndex) {
            // The first two arguments are ignored; only arg2, the continuation, is used. Example:
            // an instance with caseIndex 7 builds a case-5 instance.
            case 0 -> new MultiCaseSuspendLambda(3, 0, (Continuation) arg2)
                    .invokeSuspend(Unit.INSTANCE);
            case 1 -> new MultiCaseSuspendLambda(3, 1, (Continuation) arg2)
                    .invokeSuspend(Unit.INSTANCE);
            case 2 -> new MultiCaseSuspendLambda(3, 2, (Continuation) arg2)
                    .invokeSuspend(Unit.INSTANCE);
            case 3 -> new MultiCaseSuspendLambda(3, 3, (Continuation) arg2)
                    .invokeSuspend(Unit.INSTANCE);
            case 4 -> new MultiCaseSuspendLambda(3, 4, (Continuation) arg2)
                    .invokeSuspend(Unit.INSTANCE);
            default -> new MultiCaseSuspendLambda(3, 5, (Continuation) arg2)
                    .invokeSuspend(Unit.INSTANCE);
        };
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Shared Unit result for the cases that return no other value.
        Unit result2 = Unit.INSTANCE;
        switch (caseIndex) {
            case 0 -> {
                CoroutineSingletons sing1 = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Each case rethrows a failed result before producing its value.
                ResultKt.throwOnFailure(result);
                return result2;
            }
            case 1 -> {
                CoroutineSingletons sing2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                return Boolean.FALSE;
            }
            case 2 -> {
                CoroutineSingletons sing3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                System.out.println("press");
                return result2;
            }
            case 3 -> {
                CoroutineSingletons sing4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                return result2;
            }
            case 4 -> {
                CoroutineSingletons sing5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                return result2;
            }
            default -> {
                CoroutineSingletons sing6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                return result2;
            }
        }
    }
}

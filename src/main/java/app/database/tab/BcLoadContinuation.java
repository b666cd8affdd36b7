/*
 * Coroutine body that checks the incoming result for failure, then reads the country codes held by
 * the given view model, and finishes with Unit without suspending.
 */
package app.database.tab;

import countries.CountryCodes;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BcLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DatabaseViewModel viewModel;

    /**
     * Arity 2 matches the (scope, continuation) pair that invoke receives.
     */
    public BcLoadContinuation(DatabaseViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object object, Continuation completion) {
        return new BcLoadContinuation(viewModel, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call builds a fresh instance bound to the given continuation and runs its body
        // once. The body never suspends, so Unit is returned directly.
        BcLoadContinuation lambda = (BcLoadContinuation) create(p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception if the coroutine was resumed with a failed result.
        ResultKt.throwOnFailure(object);
        CountryCodes bcData = viewModel.countryCodes;
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that checks the incoming result for failure, then reads the color palette held by
 * the given view model, and finishes with Unit without suspending.
 */
package app.database.tab;

import colors.ColorPalette;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class QLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DatabaseViewModel viewModel;

    public QLoadContinuation(DatabaseViewModel viewModel, Continuation completion) {
        // Arity 2 fits the (scope, continuation) pair taken by invoke.
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object object, Continuation completion) {
        return new QLoadContinuation(viewModel, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call builds a new instance for the given continuation and runs it once. It returns
        // Unit whatever the body returns.
        QLoadContinuation lambda = (QLoadContinuation) create(p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before the view model is read.
        ResultKt.throwOnFailure(object);
        ColorPalette themeData = viewModel.colorPalette;
        return Unit.INSTANCE;
    }
}

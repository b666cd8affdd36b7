/*
 * Coroutine body that passes a stored User to a DatabaseTabCallback when it runs. invoke creates a
 * fresh instance bound to the given continuation, runs the body once and returns Unit. The body
 * does not suspend.
 */
package app.database.tab;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


public final class UserActionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DatabaseTabCallback callback;
    public final User user;

    public UserActionContinuation(
            DatabaseTabCallback callback,
            User user,
            Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
        this.user = user;
    }

    @Override
    public final Continuation create(
            Object value,
            Continuation completion) {
        // The incoming value is ignored; the callback and user are carried over unchanged.
        return new UserActionContinuation(callback, user, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        UserActionContinuation lambda = (UserActionContinuation) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so in that case the callback is never called.
        ResultKt.throwOnFailure(result);
        this.callback.invoke(user);
        return Unit.INSTANCE;
    }
}

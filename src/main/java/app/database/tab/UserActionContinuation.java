package app.database.tab;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import functions.Function2;
import kotlin2.Unit;
import com.bumptech.glide.d_2;

/**
 * Suspend block that passes the captured user to the callback once, when its body runs.
 */
public final class UserActionContinuation extends SuspendLambda implements Function2 {
    public final DatabaseTabCallback callback;
    public final User user;

    public UserActionContinuation(
            DatabaseTabCallback callback,
            User user,
            Continuation2 continuation) {
        super(2, continuation);
        this.callback = callback;
        this.user = user;
    }

    @Override
    public final Continuation2 create(
            Object value,
            Continuation2 completion) {
        // Each start gets a fresh instance with the same callback and user but the new completion.
        return new UserActionContinuation(callback, user, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The body runs at once and its result is discarded; Unit is always returned to the
        // caller.
        UserActionContinuation lambda = (UserActionContinuation) create(scope, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        d_2.U(result);
        this.callback.invoke(user);
        return Unit.INSTANCE;
    }
}

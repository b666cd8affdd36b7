/*
 * One-shot coroutine body that passes the captured FocusRequester to FocusRequests.request and
 * returns without suspending. create makes a fresh instance per launch carrying the same
 * requester, and invoke runs the body at once.
 */
package planner.notes;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.ui.focus.FocusRequester;
import kotlin.ResultKt;

public final class ResetStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FocusRequester stateHolder;

    public ResetStateCoroutine(FocusRequester stateHolder, Continuation continuation) {
        super(2, continuation);
        this.stateHolder = stateHolder;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetStateCoroutine(this.stateHolder, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        ResetStateCoroutine resetStateCoroutine = (ResetStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetStateCoroutine.invokeSuspend(unit);
        // invoke returns Unit whatever the body returns.
        return unit;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result from resumption is rethrown before the focus request is made.
        ResultKt.throwOnFailure(obj);
        FocusRequests.request(this.stateHolder);
        return Unit.INSTANCE;
    }
}

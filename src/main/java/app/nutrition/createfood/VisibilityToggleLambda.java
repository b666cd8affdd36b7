/*
 * Runs a two-argument suspending lambda that passes its captured boolean to a callback. invoke
 * builds a fresh copy through create, runs that copy's invokeSuspend at once with Unit, and
 * returns Unit without checking the copy's result. The body never suspends.
 */
package app.nutrition.createfood;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend lambda that hands the captured flag to the callback.
 */
public final class VisibilityToggleLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the flag boxed as a Boolean, once per invocation.
     */
    public final Function1 callback;
    public final boolean enabled;

    public VisibilityToggleLambda(Function1 callback, boolean enabled, Continuation completion) {
        super(2, completion);
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // The copy carries the same callback and flag, so each run behaves the same whatever the
        // receiver.
        return new VisibilityToggleLambda(this.callback, this.enabled, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A first argument that is not a CoroutineScope fails this cast before the callback is
        // reached.
        VisibilityToggleLambda lambda = (VisibilityToggleLambda) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the incoming result is a failure, this rethrows it and the callback is not invoked.
        ResultKt.throwOnFailure(result);
        Boolean boxBoolean = this.enabled;
        this.callback.invoke(boxBoolean);
        return Unit.INSTANCE;
    }
}

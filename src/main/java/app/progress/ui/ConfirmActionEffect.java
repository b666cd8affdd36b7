/*
 * Runs a confirmation callback as a coroutine body, calling onConfirm once when enabled is true
 * and doing nothing otherwise. create copies both captured fields into a fresh instance bound to
 * the new continuation, and invoke builds that instance and runs its body straight away.
 */
package app.progress.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Corrutina que ejecuta la acción de confirmación solo si está habilitada.
 */
public final class ConfirmActionEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final Function0 onConfirm;

    public ConfirmActionEffect(boolean enabled, Function0 onConfirm, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ConfirmActionEffect(enabled, onConfirm, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The body has no suspension point, so invokeSuspend finishes in this call and invoke
        // returns Unit without waiting.
        ConfirmActionEffect effect = (ConfirmActionEffect) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows when the coroutine is resumed with a failed result, so onConfirm
        // is not reached in that case.
        ResultKt.throwOnFailure(result);
        if (enabled) {
            onConfirm.invoke();
        }
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that hands the sheet's FocusRequester to FocusRequests.request unless the
 * captured hidden flag is true. It finishes in one step without suspending and returns Unit.
 */
package app.recipe.ui;

import androidx.compose.ui.focus.FocusRequester; // the sheet's focus requester
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;







public final class DismissIfHiddenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean hidden;
    public final FocusRequester sheet;

    public DismissIfHiddenCoroutine(boolean hidden, FocusRequester focusHandle, Continuation completion) {
        super(2, completion);
        this.hidden = hidden;
        this.sheet = focusHandle;
    }

    /**
     * Builds a fresh instance that carries the same hidden flag and focus requester but is bound
     * to the given continuation, so each launch starts from clean coroutine state.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DismissIfHiddenCoroutine(this.hidden, this.sheet, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((DismissIfHiddenCoroutine) create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Only a false hidden value leads to the request; with hidden true the block returns Unit
        // and has no side effect.
        if (!this.hidden) {
            planner.notes.FocusRequests.request(this.sheet);
        }
        return Unit.INSTANCE;
    }
}

/*
 * One-shot coroutine body that requests focus on the captured FocusRequester only when the notes
 * view state's add-note state is an EmptyState. Any other state, ReadyState included, leaves focus
 * alone. create copies both captured values into a fresh instance, and invoke runs the body
 * straight away without suspending.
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

public final class StateTransitionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NotesUIState viewState;
    public final FocusRequester launcher;

    public StateTransitionCoroutine(NotesUIState viewState, FocusRequester focusRequester, Continuation continuation) {
        super(2, continuation);
        this.viewState = viewState;
        this.launcher = focusRequester;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new StateTransitionCoroutine(this.viewState, this.launcher, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        StateTransitionCoroutine stateTransitionCoroutine = (StateTransitionCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        stateTransitionCoroutine.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result from resumption is rethrown before the state is read.
        ResultKt.throwOnFailure(obj);
        // The check uses instanceof, so a null add-note state counts as not empty and no focus is
        // requested.
        if (this.viewState.getAddNoteState() instanceof EmptyState) {
            FocusRequests.request(this.launcher);
        }
        return Unit.INSTANCE;
    }
}

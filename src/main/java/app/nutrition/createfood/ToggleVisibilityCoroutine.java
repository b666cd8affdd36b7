/*
 * Coroutine body that syncs a visibility state with an enabled flag. When enabled is true, it sets
 * visibleState to true. When enabled is false and the state currently reads true, it clears focus
 * through the FocusManager but leaves visibleState unchanged. When enabled is false and the state
 * is already false, it does nothing. The body never suspends: invoke builds a fresh instance via
 * create and runs invokeSuspend directly, then returns Unit.
 */
package app.nutrition.createfood;

import androidx.compose.ui.focus.FocusManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;

public final class ToggleVisibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $enabled;
    public final FocusManager $onDismiss;
    public final MutableState $visibleState;

    public ToggleVisibilityCoroutine(boolean enabled, FocusManager onDismiss, MutableState visibleState,
            Continuation continuation) {
        // Arity 2 matches the receiver scope plus the continuation.
        super(2, continuation);
        this.$enabled = enabled;
        this.$onDismiss = onDismiss;
        this.$visibleState = visibleState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        FocusManager onDismiss = $onDismiss;
        MutableState visibleState = $visibleState;
        // Each copy carries the same three captured values, so instances differ only in their
        // continuation.
        return new ToggleVisibilityCoroutine($enabled, onDismiss, visibleState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A fresh instance per call keeps continuation state from being shared between runs.
        ToggleVisibilityCoroutine coroutine = (ToggleVisibilityCoroutine) create((CoroutineScope) scope,
                (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure, before any state is touched.
        ResultKt.throwOnFailure(result);
        boolean enabled = this.$enabled;
        MutableState visibleState = this.$visibleState;
        if (enabled) {
            visibleState.setValue(Boolean.TRUE);
        } else if ((Boolean) visibleState.getValue()) {
            // Passes false as the force flag, so focus is released without forcing it; the visible
            // flag keeps its value.
            $onDismiss.clearFocus(false);
        }
        return Unit.INSTANCE;
    }
}

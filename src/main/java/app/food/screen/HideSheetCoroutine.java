/*
 * A coroutine body that, unless keepOpen is set, clears focus through the given FocusManager with
 * force false and then finishes without suspending. create copies both fields into a fresh
 * instance for each start, and invoke runs that instance at once with Unit.
 */
package app.food.screen;

import androidx.compose.ui.focus.FocusManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HideSheetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean keepOpen;
    public final FocusManager sheetState;

    public HideSheetCoroutine(boolean keepOpen, FocusManager sheetState, Continuation continuation) {
        super(2, continuation);
        this.keepOpen = keepOpen;
        this.sheetState = sheetState;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        // A new instance is made each time, so no run shares continuation state with an earlier
        // one.
        return new HideSheetCoroutine(this.keepOpen, this.sheetState, continuation);
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        HideSheetCoroutine coroutine = (HideSheetCoroutine) create((CoroutineScope) o1, (Continuation) o2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend here never returns the suspended marker, so its result can be ignored and
        // Unit returned directly.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, before any focus change.
        ResultKt.throwOnFailure(result);
        if (!this.keepOpen) {
            // FocusManager.clearFocus(force = false), the default call (guess: "collapse" stood for it)
            this.sheetState.clearFocus(false);
        }
        return Unit.INSTANCE;
    }
}

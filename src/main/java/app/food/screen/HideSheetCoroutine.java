package app.food.screen;

import continuations.SuspendLambda;
import coroutines.Continuation2;
import functions.Function2;
import input.FocusManager;
import intrinsics.CoroutineSingletons;
import kotlin2.Unit;
import im.CoroutineScope;

/**
 * Collapses the sheet unless keepOpen is set. The body has no suspension point, so it finishes in
 * one step.
 */
public final class HideSheetCoroutine extends SuspendLambda implements Function2 {
    public final boolean keepOpen;
    public final FocusManager sheetState;

    public HideSheetCoroutine(boolean keepOpen, FocusManager sheetState, Continuation2 continuation) {
        super(2, continuation);
        this.keepOpen = keepOpen;
        this.sheetState = sheetState;
    }

    @Override
    public final Continuation2 create(Object o, Continuation2 continuation) {
        return new HideSheetCoroutine(this.keepOpen, this.sheetState, continuation);
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Each call builds a fresh instance and runs its body at once. Unit is always returned.
        HideSheetCoroutine coroutine = (HideSheetCoroutine) create((CoroutineScope) o1, (Continuation2) o2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(result);
        // With keepOpen true this body is a no-op.
        if (!this.keepOpen) {
            FocusManager.collapse(this.sheetState);
        }
        return Unit.INSTANCE;
    }
}

/*
 * A coroutine body that may clear focus through a FocusManager. invoke calls create to get a fresh
 * instance sharing the keepFocus flag and the focus manager, then runs invokeSuspend at once with
 * Unit. The work finishes without suspending, so the call returns Unit rather than the suspended
 * marker.
 */
package app.feature.screens;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

/**
 * Calls FocusManager.clearFocus (force false, the default) on the focus manager once per launch, unless keepFocus is set.
 */
public final class ConditionalDisposeEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * When true, invokeSuspend leaves focus unchanged and only returns Unit.
     */
    public final boolean keepFocus;
    public final androidx.compose.ui.focus.FocusManager focusManager;

    public ConditionalDisposeEffect(boolean z, androidx.compose.ui.focus.FocusManager focusManager, Continuation continuation) {
        super(2, continuation);
        this.keepFocus = z;
        this.focusManager = focusManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConditionalDisposeEffect(this.keepFocus, this.focusManager, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConditionalDisposeEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed on resume is rethrown here before focus is touched.
        ResultKt.throwOnFailure(obj);
        if (!this.keepFocus) {
            this.focusManager.clearFocus(false);
        }
        return Unit.INSTANCE;
    }
}

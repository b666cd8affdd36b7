/*
 * Runs a single-step coroutine that may clear focus through a FocusManager, depending on a flag
 * captured at construction. create copies the flag and the manager into a new instance for each
 * continuation, and invoke runs the body at once and returns Unit; nothing in the body suspends.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProgressRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fixed per instance; create passes it unchanged to every copy, so a different value needs a
     * newly constructed ProgressRefreshCoroutine.
     */
    public final boolean shouldRun;
    public final androidx.compose.ui.focus.FocusManager store;

    public ProgressRefreshCoroutine(boolean z, androidx.compose.ui.focus.FocusManager store, Continuation continuation) {
        super(2, continuation);
        this.shouldRun = z;
        this.store = store;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProgressRefreshCoroutine(this.shouldRun, this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProgressRefreshCoroutine progressRefreshCoroutine = (ProgressRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        progressRefreshCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before focus is touched.
        ResultKt.throwOnFailure(obj);
        // store is passed to FocusManager.clearFocus (force false, the default) only when shouldRun is false; when it is true nothing
        // happens.
        if (!this.shouldRun) {
            this.store.clearFocus(false);
        }
        return Unit.INSTANCE;
    }
}

/*
 * A coroutine body that sets the held MutableState to Boolean.TRUE when shouldSet is true and
 * otherwise does nothing. It never writes false, so once set, the state stays true until other
 * code changes it. invoke makes a fresh copy through create and runs it at once without
 * suspending.
 */
package app.feature.screens;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;

public final class SetTrueEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean shouldSet;
    /**
     * Must hold a Boolean-compatible state, since only Boolean.TRUE is ever written.
     */
    public final MutableState state;

    public SetTrueEffect(boolean z, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.shouldSet = z;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetTrueEffect(this.shouldSet, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetTrueEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Boolean bool = Boolean.TRUE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // With shouldSet false, the state keeps whatever value it had, true or false.
        if (this.shouldSet) {
            this.state.setValue(bool);
        }
        return Unit.INSTANCE;
    }
}

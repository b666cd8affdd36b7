/*
 * Coroutine body that reads a Boolean MutableState once and, if it is true, starts a
 * ResetFlagAfterDelay coroutine for that same state on a captured scope. The check happens only
 * when this block runs; a later change to the flag does not start another child by itself.
 */
package app.recipe.ui;


import kotlinx.coroutines.BuildersKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;






public final class ObservedFlagLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoroutineScope scope;
    public final MutableState flagState;

    public ObservedFlagLauncher(CoroutineScope coroutineScope, MutableState mutableState, Continuation completion) {
        super(2, completion);
        this.scope = coroutineScope;
        this.flagState = mutableState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ObservedFlagLauncher(this.scope, this.flagState, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((ObservedFlagLauncher) create((CoroutineScope) coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The state must hold a Boolean. The child is launched on the captured scope with an empty
        // context and default start, so this block returns Unit at once without waiting for it,
        // and the child's lifetime follows that scope rather than this block.
        if (((Boolean) this.flagState.getValue()).booleanValue()) {
            BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResetFlagAfterDelay(this.flagState));
        }
        return Unit.INSTANCE;
    }
}

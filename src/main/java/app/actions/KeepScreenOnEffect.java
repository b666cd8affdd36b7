/*
 * Coroutine body that mirrors a boolean Compose state onto the activity window: when the state
 * holds true it sets window flag 16, and otherwise it clears that flag. It reads the state once
 * per run and never suspends, so a later change to the state takes effect only when the body is
 * launched again.
 */
package app.actions;

import android.view.Window;

import androidx.activity.ComponentActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;

public final class KeepScreenOnEffect extends SuspendLambda implements Function2<CoroutineScope, Continuation<?>, Object> {
    public final ComponentActivity $activity;
    public final MutableState<Boolean> $keepScreenOn;

    public KeepScreenOnEffect(ComponentActivity activityRef, MutableState<Boolean> mutableState2, Continuation continuation) {
        super(2, continuation);
        this.$activity = activityRef;
        this.$keepScreenOn = mutableState2;
    }

    /**
     * Each run gets a fresh instance holding the same activity and state, which is how the
     * coroutine machinery restarts this body.
     */
    public final Continuation create(Object value, Continuation completion) {
        return new KeepScreenOnEffect(this.$activity, this.$keepScreenOn, completion);
    }

    public final Object invoke(CoroutineScope coroutineScope, Continuation<?> continuation2) {
        return ((KeepScreenOnEffect) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        Unit unit = Unit.INSTANCE;
        ComponentActivity activityRef = this.$activity;
        // A null activity or a null window turns the run into a no-op that still returns Unit.
        if (activityRef != null) {
            Window window = activityRef.getWindow();
            if (window != null) {
                // 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                if (((Boolean) this.$keepScreenOn.getValue()).booleanValue()) {
                    // Passing the same value as both flags and mask sets just that bit and leaves
                    // the other window flags untouched.
                    window.setFlags(16, 16);
                } else {
                    window.clearFlags(16);
                }
            }
        }
        return unit;
    }
}

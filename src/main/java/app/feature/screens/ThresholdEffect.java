/*
 * A three-argument coroutine body that compares the current value of an Animatable with a
 * threshold and starts one of two child coroutines in the caller's scope. Below the threshold, it
 * launches OffsetAnimationCoroutine3 with the animatable and the three state holders. At or above
 * it, it launches ResetOffsetCoroutine with the animatable alone. invoke builds a fresh instance,
 * stores the scope given as its first argument, and runs invokeSuspend at once. The call returns
 * as soon as the child is launched and does not wait for it.
 */
package app.feature.screens;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

public final class ThresholdEffect extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Not final because invoke sets it on the new instance after construction; invokeSuspend reads
     * it, so it must be set before the body runs.
     */
    public CoroutineScope scope;
    public final Animatable animatable;
    public final MutableState primaryState;
    public final MutableFloatState floatState;
    public final double threshold;
    public final MutableState secondaryState;

    public ThresholdEffect(Animatable animatable, double d, MutableState primaryState, MutableFloatState floatState, MutableState secondaryState, Continuation continuation) {
        super(3, continuation);
        this.animatable = animatable;
        this.threshold = d;
        this.primaryState = primaryState;
        this.floatState = floatState;
        this.secondaryState = secondaryState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ((Number) obj2).floatValue();
        ThresholdEffect thresholdEffect = new ThresholdEffect(this.animatable, this.threshold, this.primaryState, this.floatState, this.secondaryState, (Continuation) obj3);
        thresholdEffect.scope = (CoroutineScope) obj;
        return thresholdEffect.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = this.scope;
        Animatable animatable = this.animatable;
        // The animatable's value is cast to Number and compared as a float against the double
        // threshold. With a threshold of 0.5, a value of 0.4 launches the offset animation and 0.5
        // launches the reset.
        if (((Number) animatable.getValue()).floatValue() < this.threshold) {
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OffsetAnimationCoroutine3(this.animatable, this.primaryState, this.floatState, this.secondaryState, null));
        } else {
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetOffsetCoroutine(animatable, null));
        }
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that starts a slider value animation without waiting for it. invoke first builds
 * a fresh copy through create, which stores the scope in L$0, then runs invokeSuspend on that
 * copy. invokeSuspend launches a child coroutine in the scope, which runs SliderValueAnimation on
 * the captured Animatable with $delayMillis and a 400 ms fast-out-slow-in tween. The body then
 * returns Unit at once.
 */
package app.nutrition.ui;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.animation.core.Animatable;

public final class DebouncedLaunchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final double $delayMillis;
    public final Animatable $state;
    /**
     * Receiver CoroutineScope, set by create; invokeSuspend casts it, so it must be assigned
     * before the body runs.
     */
    public Object L$0;

    public DebouncedLaunchLambda(Animatable state, double delayMillis, Continuation completion) {
        super(2, completion);
        this.$state = state;
        this.$delayMillis = delayMillis;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before any animation is started.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // Tween of 400 ms with no start delay, built once per run and handed to the launched
        // animation.
        TweenSpec<Float> lazyUtils = AnimationSpecKt.tween(400, 0, EasingKt.getFastOutSlowInEasing());
        Animatable animatable = this.$state;
        // launch returns right after scheduling the child, so this body never suspends and the
        // caller is not held up while the animation plays.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SliderValueAnimationKt.SliderValueAnimation(animatable, this.$delayMillis, lazyUtils, continuation));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        DebouncedLaunchLambda lambda = new DebouncedLaunchLambda(this.$state, this.$delayMillis, completion);
        // The scope passed to invoke lands here on the new copy, not on this instance.
        lambda.L$0 = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        DebouncedLaunchLambda lambda = (DebouncedLaunchLambda) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }
}

/*
 * Coroutine body that runs once and never suspends. When isEnabledState holds true, it writes a
 * ColorValue into offsetState, chosen by the scroll Animatable's current value. It then fires
 * onThresholdReached if that value exceeds 180. create copies all five captured references into a
 * new instance per launch, and invoke runs invokeSuspend at once and returns Unit.
 */
package app.scroll.autohide;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.healthconnect.ResourceProvider;

import androidx.compose.animation.core.Animatable;
import kotlinx.coroutines.CoroutineScope;
import app.graphics.ColorValue;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;

public final class AutoScrollCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResourceProvider resourceProvider;
    public final Function0 onThresholdReached;
    public final Animatable scrollState;
    public final MutableState isEnabledState;
    public final MutableState offsetState;

    public AutoScrollCoroutine(Animatable scrollState, ResourceProvider resourceProvider, Function0 onThresholdReached, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        // Arity 2 matches the (CoroutineScope, Continuation) pair that invoke receives.
        super(2, continuation);
        this.scrollState = scrollState;
        this.resourceProvider = resourceProvider;
        this.onThresholdReached = onThresholdReached;
        this.isEnabledState = mutableState;
        this.offsetState = mutableState2;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new AutoScrollCoroutine(this.scrollState, this.resourceProvider, this.onThresholdReached, this.isEnabledState, this.offsetState, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        AutoScrollCoroutine autoScrollCoroutine = (AutoScrollCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's return value is discarded, which only works because it never returns
        // COROUTINE_SUSPENDED.
        autoScrollCoroutine.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine is resumed with a failure result, that failure is rethrown before any
        // state is touched.
        ResultKt.throwOnFailure(obj);
        MutableState mutableState = this.isEnabledState;
        Animatable animatableFloat = this.scrollState;
        // When disabled, the colour update is skipped but the threshold check below still runs.
        if (((Boolean) mutableState.getValue()).booleanValue()) {
            float floatValue = ((Number) animatableFloat.getValue()).floatValue();
            // Keep the current value until the scroll has moved past the first pixel
            long colorValue = floatValue <= 1.0f
                    ? ((ColorValue) this.offsetState.getValue()).value
                    : this.resourceProvider.getColor();
            // For example, a value of 0.5 writes the current colour back as a new ColorValue,
            // while a value of 40 writes resourceProvider.getColor().
            this.offsetState.setValue(new ColorValue(colorValue));
        }
        // The Animatable is read again here because floatValue only exists inside the enabled
        // branch. A value of 200 fires the callback, but exactly 180 does not. The callback fires
        // on every run while the value stays above 180.
        if (((Number) animatableFloat.getValue()).floatValue() > 180.0f) {
            this.onThresholdReached.invoke();
        }
        return Unit.INSTANCE;
    }
}

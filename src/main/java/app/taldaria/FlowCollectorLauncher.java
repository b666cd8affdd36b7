package app.taldaria;

import app.animation.AnimatableFloat;
import app.coroutines.FlowCollectionHelper;
import app.runtime.FloatValueHolder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;

/**
 * Suspend lambda that starts three child coroutines in the given scope and returns at once without
 * waiting for them.
 */
public final class FlowCollectorLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final AnimatableFloat recordFlow;
    public final MutableState userState;
    public final AnimatableFloat mealsFlow;
    public final FloatValueHolder mealsState;
    public final AnimatableFloat waterFlow;
    public final FloatValueHolder waterState;

    public FlowCollectorLauncher(AnimatableFloat recordFlow, MutableState userState, AnimatableFloat mealsFlow, FloatValueHolder mealsState, AnimatableFloat waterFlow, FloatValueHolder waterState, Continuation completion) {
        super(2, completion);
        this.recordFlow = recordFlow;
        this.userState = userState;
        this.mealsFlow = mealsFlow;
        this.mealsState = mealsState;
        this.waterFlow = waterFlow;
        this.waterState = waterState;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        // Every start gets a fresh instance carrying the same captured values, with the receiving
        // scope stored so invokeSuspend can launch into it.
        FlowCollectorLauncher launcher = new FlowCollectorLauncher(this.recordFlow, this.userState, this.mealsFlow, this.mealsState, this.waterFlow, this.waterState, continuation);
        launcher.scope = value;
        return launcher;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FlowCollectorLauncher) create((CoroutineScope) p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // The three collectors run independently, so a long-running one does not delay the others.
        // All three end when the scope is cancelled.
        FlowCollectionHelper.launch(scope, null, new UserValueAnimation(null, this.userState, this.recordFlow), 3);
        FlowCollectionHelper.launch(scope, null, new MealsValueAnimation(this.mealsFlow, this.mealsState, null), 3);
        FlowCollectionHelper.launch(scope, null, new WaterValueAnimation(this.waterFlow, this.waterState, null), 3);
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that, once started with a CoroutineScope as receiver, launches three sibling
 * coroutines through CoroutineLauncher.launch and then returns Unit without suspending. Each child
 * is handed one Animatable together with the state it is paired with. create copies the six
 * captured values into a fresh instance and stores the scope, and invoke chains create with
 * invokeSuspend, so every start works on its own instance.
 */
package app.taldaria;

import androidx.compose.animation.core.Animatable;
import utils.CoroutineLauncher;
import androidx.compose.runtime.MutableFloatState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import androidx.compose.runtime.MutableState;

public final class FlowCollectorLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receiver scope, null until create sets it; invokeSuspend casts it to CoroutineScope, so the
     * body should run only on an instance returned by create.
     */
    public Object scope;
    // Reviewer: the launch block of GestureTransformHandler (offset, rotation and scale, each springing to
    // its target): recordFlow/userState are the offset animatable and target offset, mealsFlow/mealsState
    // the rotation ones, waterFlow/waterState the scale ones.
    public final Animatable recordFlow;
    public final MutableState userState;
    public final Animatable mealsFlow;
    public final MutableFloatState mealsState;
    public final Animatable waterFlow;
    public final MutableFloatState waterState;

    public FlowCollectorLauncher(Animatable recordFlow, MutableState userState, Animatable mealsFlow, MutableFloatState mealsState, Animatable waterFlow, MutableFloatState waterState, Continuation completion) {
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
        FlowCollectorLauncher launcher = new FlowCollectorLauncher(this.recordFlow, this.userState, this.mealsFlow, this.mealsState, this.waterFlow, this.waterState, continuation);
        launcher.scope = value;
        return launcher;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a CoroutineScope and p2 a Continuation; any other type fails with
        // ClassCastException before anything is launched.
        return ((FlowCollectorLauncher) create((CoroutineScope) p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resumption result carries a failure, so no child is launched after an
        // error.
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // The pairings are fixed: recordFlow with userState, mealsFlow with mealsState, waterFlow
        // with waterState; swapping arguments here would drive an animatable from the wrong state.
        CoroutineLauncher.launch(scope, null, new OffsetTargetAnimation(this.recordFlow, this.userState), 3);
        CoroutineLauncher.launch(scope, null, new RotationTargetAnimation(this.mealsFlow, this.mealsState), 3);
        CoroutineLauncher.launch(scope, null, new AnimateScaleSync(this.waterFlow, this.waterState), 3);
        return Unit.INSTANCE;
    }
}

/*
 * Handles the release of a swipe drag as a three-argument suspend lambda taking a CoroutineScope,
 * the release velocity and a continuation. Each invoke copies all captured values into a fresh
 * instance, sets the velocity on it and runs it at once. Unless the swipe state reads the deleting
 * value, that run measures how far the row moved since drag start, turns the delete and swap
 * fractions into thresholds from the row width, logs the values, and launches a separate coroutine
 * that picks the outcome. Kind 0 launches DragEndCoroutine and any other kind launches
 * SwipeActionCoroutine. The run itself never suspends and returns Unit.
 */
package app.progress.actions;

import android.util.Log;

import app.plan2.PlanSwipeContainerKt;
import app.plan2.SwipeActionCoroutine;
import app.plan2.SwipeResetAction;
import app.plan2.SwipeRevealAction;
import app.plan2.SwipeRevealEffect;
import app.swipe.DragState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Suspend lambda para settle-on-release en swipe handlers: registra el estado del swipe
 * y lanza la corrutina que decide el destino según los thresholds.
 */
public final class SwipeSettleContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public final int kind; // 0 = WeightProgressScreenKt, otro = PlanSwipeContainerKt
    /**
     * Current row offset. It is read at release and compared with dragState to get the drag
     * distance.
     */
    public final Animatable offset;
    /**
     * Row width that scales both fractions. A width of 0 gives thresholds of 0.
     */
    public final float width;
    /**
     * Fraction of width for the delete threshold; for example, 0.5 of 360 gives 180.
     */
    public final float deleteFraction;
    /**
     * Fraction of width for the swap threshold; for example, 0.25 of 360 gives 90.
     */
    public final float swapFraction;
    /**
     * Scope the decision coroutine is launched in. The scope argument passed to invoke is not used
     * for this launch.
     */
    public final CoroutineScope scope;
    public final MutableState swipeState;
    /**
     * Offset recorded at drag start. DragStateContinuation writes it when it shares this state.
     */
    public final MutableFloatState dragState;
    /**
     * Read as Boolean for the log line. The decision coroutine receives this holder and
     * enabledEndState themselves, not their current values.
     */
    public final MutableState enabledState;
    public final MutableState enabledEndState;
    public final boolean enabled;
    public final float dismissThreshold;
    /**
     * The action objects are stored under general types. invoke and invokeSuspend cast them to the
     * concrete classes of the current kind, so an object of another class throws
     * ClassCastException.
     */
    public final SuspendLambda resetAction;
    public final Function0 swipeAction;
    public final SuspendLambda revealAction;
    public final boolean canSwipeEnd;
    public final Function0 swapLambda;
    public final SuspendLambda swapRevealAction;
    public final float snapThreshold;

    /**
     * Not set by the constructor. invoke writes it on the fresh copy before running it, so this
     * template keeps 0.0.
     */
    public float velocity;

    public SwipeSettleContinuation(Animatable offset, float width, float deleteFraction,
                                   float swapFraction, CoroutineScope scope,
                                   MutableState swipeState, MutableFloatState dragState,
                                   MutableState enabledState, MutableState enabledEndState,
                                   boolean enabled, float dismissThreshold,
                                   SuspendLambda resetAction, Function0 swipeAction,
                                   SuspendLambda revealAction, boolean canSwipeEnd,
                                   Function0 swapLambda, SuspendLambda swapRevealAction,
                                   float snapThreshold, Continuation continuation, int kind) {
        // Arity 3 matches the scope, velocity and continuation that invoke receives.
        super(3, continuation);
        this.kind = kind;
        this.offset = offset;
        this.width = width;
        this.deleteFraction = deleteFraction;
        this.swapFraction = swapFraction;
        this.scope = scope;
        this.swipeState = swipeState;
        this.dragState = dragState;
        this.enabledState = enabledState;
        this.enabledEndState = enabledEndState;
        this.enabled = enabled;
        this.dismissThreshold = dismissThreshold;
        this.resetAction = resetAction;
        this.swipeAction = swipeAction;
        this.revealAction = revealAction;
        this.canSwipeEnd = canSwipeEnd;
        this.swapLambda = swapLambda;
        this.swapRevealAction = swapRevealAction;
        this.snapThreshold = snapThreshold;
    }

    @Override
    public final Object invoke(Object scopeObj, Object velocityParam, Object continuation) {
        switch (kind) {
            // Kind 0 expects the weight-progress action classes for reset, swipe, reveal and swap
            // reveal.
            case 0: {
                CoroutineScope callerScope = (CoroutineScope) scopeObj;
                float velocity = ((Number) velocityParam).floatValue();
                Continuation cont = (Continuation) continuation;
                SwipeSettleContinuation copy = new SwipeSettleContinuation(
                    this.offset, this.width, this.deleteFraction, this.swapFraction, this.scope,
                    this.swipeState, this.dragState, this.enabledState, this.enabledEndState,
                    this.enabled, this.dismissThreshold, (ResetSwipeAction) this.resetAction,
                    (AccountScreenActions) this.swipeAction, (RevealDeleteAction) this.revealAction, this.canSwipeEnd,
                    (SwipeSwapLambda) this.swapLambda, (RevealSwapAction) this.swapRevealAction,
                    this.snapThreshold, cont, 0);
                // Velocity is set after construction because the constructor has no slot for it.
                // It must be set before invokeSuspend, since the run reads it right away.
                copy.velocity = velocity;
                return copy.invokeSuspend(Unit.INSTANCE);
            }
            // Every kind other than 0 expects the plan2 action classes, with SwipeDeleteLambda as
            // the swipe action.
            default: {
                CoroutineScope callerScope = (CoroutineScope) scopeObj;
                float velocity = ((Number) velocityParam).floatValue();
                Continuation cont = (Continuation) continuation;
                SwipeSettleContinuation copy = new SwipeSettleContinuation(
                    this.offset, this.width, this.deleteFraction, this.swapFraction, this.scope,
                    this.swipeState, this.dragState, this.enabledState, this.enabledEndState,
                    this.enabled, this.dismissThreshold, (SwipeResetAction) this.resetAction,
                    (SwipeDeleteLambda) this.swipeAction, (SwipeRevealAction) this.revealAction, this.canSwipeEnd,
                    (SwipeSwapLambda) this.swapLambda, (SwipeRevealEffect) this.swapRevealAction,
                    this.snapThreshold, cont, 1);
                copy.velocity = velocity;
                return copy.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Fields are copied to locals first, and both branches read these locals when building the
        // decision coroutine.
        CoroutineScope scope = this.scope;
        SuspendLambda swapRevealAction = this.swapRevealAction;
        Function0 swapLambda = this.swapLambda;
        SuspendLambda revealAction = this.revealAction;
        Function0 swipeAction = this.swipeAction;
        SuspendLambda resetAction = this.resetAction;
        MutableState enabledEndState = this.enabledEndState;
        MutableState enabledState = this.enabledState;
        float swapFraction = this.swapFraction;
        float deleteFraction = this.deleteFraction;
        float width = this.width;
        MutableFloatState dragState = this.dragState;
        Animatable offset = this.offset;
        Unit unitResult = Unit.INSTANCE;

        switch (kind) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed resume value is rethrown here, before any state is read.
                ResultKt.throwOnFailure(result);
                float velocity = this.velocity;
                ComposableLambdaImpl defaultContent = WeightProgressScreenKt.defaultBodyFont;
                Object currentState = this.swipeState.getValue();
                // While the row is being deleted, a release does nothing: there is no log and no
                // launch, so no new outcome is decided for it.
                if (currentState != PlanFragment2.DELETING) {
                    float currentOffset = ((Number)offset.getValue()).floatValue();
                    // Worked example: the drag started at 20.0 and the offset is now -100.0, so
                    // dragDistance is -120.0. A negative value means the row moved toward lower
                    // offsets since drag start.
                    float dragDistance = currentOffset - dragState.getFloatValue();
                    // With width 360, deleteFraction 0.5 and swapFraction 0.25, deleteThreshold is
                    // 180.0 and swapThreshold is 90.0.
                    float deleteThreshold = width * deleteFraction;
                    float swapThreshold = width * swapFraction;
                    Log.d("SWIPE_STATE", "velocity: " + velocity + ", offset: " + currentOffset + ", deleteFullThreshold " + deleteThreshold + ", dragDistance: " + dragDistance + ", deleteRevealed: " + ((Boolean)enabledState.getValue()).booleanValue() + ", swapRevealed: " + ((Boolean)enabledEndState.getValue()).booleanValue());
                    // launch returns at once, so this run ends with Unit while DragEndCoroutine
                    // decides the outcome in the captured scope.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DragEndCoroutine(this.enabled, dragDistance, this.dismissThreshold, velocity, (ResetSwipeAction)resetAction, (AccountScreenActions)swipeAction, (RevealDeleteAction)revealAction, this.canSwipeEnd, (SwipeSwapLambda)swapLambda, (RevealSwapAction)swapRevealAction, currentOffset, deleteThreshold, swapThreshold, this.snapThreshold, this.enabledState, this.enabledEndState, null));
                }

                return unitResult;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                float velocity = this.velocity;
                ComposableLambdaImpl defaultContent = PlanSwipeContainerKt.leftSwipeDefault;
                Object currentState = this.swipeState.getValue();
                // This branch tests DragState.DELETING, where kind 0 tests PlanFragment2.DELETING.
                if (currentState != DragState.DELETING) {
                    float currentOffset = ((Number)offset.getValue()).floatValue();
                    float dragDistance = currentOffset - dragState.getFloatValue();
                    float deleteThreshold = width * deleteFraction;
                    float swapThreshold = width * swapFraction;
                    Log.d("SWIPE_STATE", "velocity: " + velocity + ", offset: " + currentOffset + ", deleteFullThreshold " + deleteThreshold + ", dragDistance: " + dragDistance + ", deleteRevealed: " + ((Boolean)enabledState.getValue()).booleanValue() + ", swapRevealed: " + ((Boolean)enabledEndState.getValue()).booleanValue());
                    // Same inputs as kind 0, handed to SwipeActionCoroutine with the plan2 action
                    // types.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SwipeActionCoroutine(this.enabled, dragDistance, this.dismissThreshold, velocity, (SwipeResetAction)resetAction, (SwipeDeleteLambda)swipeAction, (SwipeRevealAction)revealAction, this.canSwipeEnd, (SwipeSwapLambda)swapLambda, (SwipeRevealEffect)swapRevealAction, currentOffset, deleteThreshold, swapThreshold, this.snapThreshold, this.enabledState, this.enabledEndState, null));
                }

                return unitResult;
            }
        }
    }
}

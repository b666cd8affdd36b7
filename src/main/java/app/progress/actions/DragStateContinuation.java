/*
 * Records the start of a swipe drag as a three-argument suspend lambda taking a CoroutineScope, an
 * Offset and a continuation. Each invoke copies the captured Animatable, state holder and float
 * state into a fresh instance and runs it at once. Unless the holder reads DragState.DELETING,
 * that run stores the Animatable's current value in the float state and moves the holder to
 * DragState.DRAGGING. Both kind values do this same work. When SwipeSettleContinuation gets the
 * same float state, it subtracts this stored value from the offset at release to get the drag
 * distance.
 */
package app.progress.actions;

import app.plan2.PlanSwipeContainerKt;
import app.swipe.DragState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.geometry.Offset;

/**
 * Three-argument suspend lambda. Kind 0 compares against PlanFragment2 states; any other kind
 * compares against DragState.
 * Guess (reviewer): the PlanFragment2 states are taken to be DragState too, as the progress rows'
 * SwipeMode (SwipeRowTypes.kt) already is.
 */
public final class DragStateContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public final int kind;
    /**
     * Animated horizontal offset of the row. Its value is read as a Number and converted to float.
     */
    public final Animatable offsetState;
    /**
     * Holds the swipe phase. A DragState.DELETING value blocks any update made here.
     */
    public final MutableState stateHolder;
    /**
     * Offset captured at drag start. Every drag start that is not blocked overwrites it.
     */
    public final MutableFloatState dragState;

    public DragStateContinuation(Animatable offsetState, MutableState stateHolder,
                            MutableFloatState dragState,
                            Continuation continuation, int kind) {
        super(3, continuation);
        this.kind = kind;
        this.offsetState = offsetState;
        this.stateHolder = stateHolder;
        this.dragState = dragState;
    }

    @Override
    public final Object invoke(final Object scopeObj, final Object offsetObj, final Object continuationObj) {
        switch (kind) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) scopeObj;
                long offset = ((Offset) offsetObj).getPackedValue();
                Continuation cont = (Continuation) continuationObj;
                MutableFloatState dragState = this.dragState;
                // A new instance per call leaves this one unchanged, so one lambda object can
                // serve every drag start; the copy returns Unit without suspending.
                DragStateContinuation copy = new DragStateContinuation(offsetState, stateHolder, dragState, cont, 0);
                return copy.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                CoroutineScope scope = (CoroutineScope) scopeObj;
                long offset = ((Offset) offsetObj).getPackedValue();
                Continuation cont = (Continuation) continuationObj;
                MutableFloatState dragState = this.dragState;
                DragStateContinuation copy = new DragStateContinuation(offsetState, stateHolder, dragState, cont, 1);
                return copy.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        switch (kind) {
            case 0: {
                ResultKt.throwOnFailure(result);
                Object currentState = this.stateHolder.getValue();
                // Example: with the holder at DRAGGING and the Animatable at -35.0, dragState
                // becomes -35.0 and the holder stays DRAGGING. With the holder at DELETING,
                // nothing changes.
                if (currentState != DragState.DELETING) {
                    this.dragState.setFloatValue(((Number)this.offsetState.getValue()).floatValue());
                    this.stateHolder.setValue(DragState.DRAGGING);
                }

                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(result);
                Function2 defaultContent = PlanSwipeContainerKt.getLeftSwipeDefault();
                Object currentState = this.stateHolder.getValue();
                if (currentState != DragState.DELETING) {
                    this.dragState.setFloatValue(((Number)this.offsetState.getValue()).floatValue());
                    this.stateHolder.setValue(DragState.DRAGGING);
                }

                return Unit.INSTANCE;
            }
        }
    }
}

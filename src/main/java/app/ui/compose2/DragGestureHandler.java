/*
 * Acts as a pointer-input handler. On each invocation it builds fresh callback objects from the
 * captured drag and drop animatables, pointer state, coroutine scope and drop action, and passes
 * them with the pointer scope to one suspending call. Java passes these objects by reference, so
 * whatever the callbacks change on them is seen by the composable that owns them.
 */
package app.ui.compose2;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import app.ai.compose.ComposeLambda;
import app.ui.gesture.GestureLambda;
import uidata.PlannerCallback;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputScope;

/**
 * Pointer input handler that runs the drag gesture detector with this screen's callbacks.
 */
public final class DragGestureHandler implements PointerInputEventHandler {
    public final Animatable dragOffset;
    public final Animatable dropOffset;
    public final MutableState pointerState;
    public final CoroutineScope scope;
    public final Function0 onDrop;

    public DragGestureHandler(
            Animatable dragOffset,
            Animatable dropOffset,
            MutableState pointerState,
            CoroutineScope scope,
            Function0 onDrop) {
        this.dragOffset = dragOffset;
        this.dropOffset = dropOffset;
        this.pointerState = pointerState;
        this.scope = scope;
        this.onDrop = onDrop;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        DragCallbackLambda coordinator = new DragCallbackLambda(dragOffset, dropOffset, pointerState, scope, onDrop, 3);
        ComposeLambda onCancel = new ComposeLambda(scope, dropOffset, dragOffset, 8);
        float threshold = l0.t0_2.a;
        PlannerCallback plannerCallback = new PlannerCallback(24);
        GestureLambda hoveredViewTarget = new GestureLambda(27);

        Object result = l0.m_2.o(pointerInputScope,
                new l0.p0_2(plannerCallback, onCancel, coordinator, hoveredViewTarget, null),
                continuation);
        // A suspending call returns this marker when it has paused. It must be handed back
        // unchanged so the coroutine machinery can resume the handler later; any other result
        // means the call finished, and Unit is returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}

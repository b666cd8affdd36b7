package app.plan2;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

/**
 * Pointer-input handler that hands its captured drag settings and state holders to a new
 * GestureMovementObserver each time it runs.
 */
public final class DragGestureHandler implements PointerInputEventHandler {
    public final T0.b0_2 dragOffset;
    public final T0.b0_2 dragStartState;
    public final T0.b0_2 dragState;
    public final boolean isDragEnabled;
    public final T0.b0_2 lastY;
    public final T0.b0_2 offsetY;
    public final CoroutineScope scope;
    public final T0.b0_2 startY;
    public final float thresholdPx;
    public final String kind;

    public DragGestureHandler(boolean z, CoroutineScope coroutineScope, float f2, String kind, T0.b0_2 mutableState2, T0.b0_2 mutableState22, T0.b0_2 mutableState23, T0.b0_2 mutableState3, T0.b0_2 mutableState4, T0.b0_2 mutableState5) {
        this.isDragEnabled = z;
        this.scope = coroutineScope;
        this.thresholdPx = f2;
        this.kind = kind;
        this.offsetY = mutableState2;
        this.startY = mutableState22;
        this.lastY = mutableState23;
        this.dragStartState = mutableState3;
        this.dragState = mutableState4;
        this.dragOffset = mutableState5;
    }

    @Override
    public final Object invoke(D1.y_2 pointerInputScope, Continuation continuation) {
        T0.b0_2 mutableState = this.dragOffset;
        T0.b0_2 mutableState2 = this.offsetY;
        T0.b0_2 mutableState22 = this.startY;
        T0.b0_2 mutableState23 = this.lastY;
        T0.b0_2 mutableState3 = this.dragState;
        boolean z = this.isDragEnabled;
        CoroutineScope coroutineScope = this.scope;
        float f = this.thresholdPx;
        String kind = this.kind;
        T0.b0_2 mutableState4 = this.dragStartState;
        // Arguments follow this class's constructor order: offset, start, last, drag start, drag,
        // drag offset. Swapping two state holders would still compile but would mix their values.
        Object objO = l0.m_2.o(pointerInputScope, new GestureMovementObserver(z, coroutineScope, f, kind, mutableState2, mutableState22, mutableState23, mutableState4, mutableState3, mutableState, null), continuation);
        // Passes the suspension marker back so the caller resumes later. Otherwise it returns the
        // unit result.
        return objO == CoroutineSingletons.COROUTINE_SUSPENDED ? objO : Unit.INSTANCE;
    }
}

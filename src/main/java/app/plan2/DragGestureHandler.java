/*
 * Pointer-input handler that delegates each gesture to a GestureMovementObserver. It only carries
 * the drag settings (isDragEnabled, scope, thresholdPx, kind) and six MutableState holders. Each
 * invoke builds a fresh observer from them and runs that observer's observeEachGesture loop on the
 * given PointerInputScope. The observer's updates to offsets and drag flags land in the shared
 * states, which are all that carries over from one invoke to the next.
 */
package app.plan2;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputScope;

public final class DragGestureHandler implements PointerInputEventHandler {
    public final MutableState dragOffset;
    public final MutableState dragStartState;
    public final MutableState dragState;
    public final boolean isDragEnabled;
    public final MutableState lastY;
    public final MutableState offsetY;
    public final CoroutineScope scope;
    public final MutableState startY;
    public final float thresholdPx;
    public final String kind;

    public DragGestureHandler(boolean z, CoroutineScope coroutineScope, float f2, String kind, MutableState mutableState2, MutableState mutableState22, MutableState mutableState23, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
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
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        MutableState mutableState = this.dragOffset;
        MutableState mutableState2 = this.offsetY;
        MutableState mutableState22 = this.startY;
        MutableState mutableState23 = this.lastY;
        MutableState mutableState3 = this.dragState;
        boolean z = this.isDragEnabled;
        CoroutineScope coroutineScope = this.scope;
        float f = this.thresholdPx;
        String kind = this.kind;
        MutableState mutableState4 = this.dragStartState;
        // Arguments follow the observer's parameter order: offsetY, startY, lastY, then
        // dragStartState, dragState and dragOffset. Swapping two would feed one state into
        // another's role without any error.
        Object objO = new GestureMovementObserver(z, coroutineScope, f, kind, mutableState2, mutableState22, mutableState23, mutableState4, mutableState3, mutableState).observeEachGesture(pointerInputScope, continuation);
        // If the gesture loop suspends, the COROUTINE_SUSPENDED marker is passed up so the
        // pointer-input coroutine suspends; any other result becomes Unit.
        return objO == CoroutineSingletons.COROUTINE_SUSPENDED ? objO : Unit.INSTANCE;
    }
}

package progress.photo;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

/**
 * Pointer input handler that builds a fresh SwipeFlingSuspend over the six captured states on
 * every call, so this object holds no gesture state between calls.
 */
public final class PointerDragHandler implements PointerInputEventHandler {
    public final CoroutineScope scope;
    public final f0.d_2 leftPhotoState;
    public final f0.d_2 rightPhotoState;
    public final f0.d_2 sliderState;
    public final T0.b0_2 offsetState;
    public final T0.b0_2 visibleState;

    public PointerDragHandler(final CoroutineScope scope, final f0.d_2 leftPhotoState,
            final f0.d_2 rightPhotoState, final f0.d_2 sliderState,
            final T0.b0_2 offsetState, final T0.b0_2 visibleState) {
        this.scope = scope;
        this.leftPhotoState = leftPhotoState;
        this.rightPhotoState = rightPhotoState;
        this.sliderState = sliderState;
        this.offsetState = offsetState;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke(final D1.y_2 pointerInputScope,
            final Continuation continuation) {
        final T0.b0_2 visibleState = this.visibleState;
        final CoroutineScope scope = this.scope;
        final f0.d_2 leftPhotoState = this.leftPhotoState;
        final f0.d_2 rightPhotoState = this.rightPhotoState;
        final f0.d_2 sliderState = this.sliderState;
        final T0.b0_2 offsetState = this.offsetState;
        final Object runPointerScope = l0.m_2.o(pointerInputScope,
                new SwipeFlingSuspend(scope, leftPhotoState, rightPhotoState, sliderState, offsetState, visibleState, null), continuation);
        // A suspended marker must be passed back unchanged so the caller can resume later. Any
        // other result means the block has already finished.
        if (runPointerScope == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return runPointerScope;
        }
        return Unit.INSTANCE;
    }
}

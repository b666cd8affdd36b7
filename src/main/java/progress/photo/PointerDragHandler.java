/*
 * Pointer input handler that carries a coroutine scope, three Animatables and two MutableStates.
 * Each invoke packs them into a new SwipeFlingSuspend and hands it, together with the pointer
 * input scope and the continuation, to l0.m_2.o. The handler keeps no state beyond these
 * references, so every pointer input session works on the same animatables and states.
 */
package progress.photo;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputScope;

public final class PointerDragHandler implements PointerInputEventHandler {
    public final CoroutineScope scope;
    public final Animatable leftPhotoState;
    public final Animatable rightPhotoState;
    public final Animatable sliderState;
    public final MutableState offsetState;
    public final MutableState visibleState;

    public PointerDragHandler(final CoroutineScope scope, final Animatable leftPhotoState,
            final Animatable rightPhotoState, final Animatable sliderState,
            final MutableState offsetState, final MutableState visibleState) {
        this.scope = scope;
        this.leftPhotoState = leftPhotoState;
        this.rightPhotoState = rightPhotoState;
        this.sliderState = sliderState;
        this.offsetState = offsetState;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke(final PointerInputScope pointerInputScope,
            final Continuation continuation) {
        final MutableState visibleState = this.visibleState;
        final CoroutineScope scope = this.scope;
        final Animatable leftPhotoState = this.leftPhotoState;
        final Animatable rightPhotoState = this.rightPhotoState;
        final Animatable sliderState = this.sliderState;
        final MutableState offsetState = this.offsetState;
        final Object runPointerScope = l0.m_2.o(pointerInputScope,
                new SwipeFlingSuspend(scope, leftPhotoState, rightPhotoState, sliderState, offsetState, visibleState, null), continuation);
        // A COROUTINE_SUSPENDED marker is passed back as is, so the caller can resume later. Any
        // other result means the run finished, and it is replaced by Unit.
        if (runPointerScope == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return runPointerScope;
        }
        return Unit.INSTANCE;
    }
}

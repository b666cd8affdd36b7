/*
 * Installs the swipe gesture for a row as a PointerInputEventHandler. Each invoke wraps the
 * captured scope, threshold, key and three MutableState values in a new PopupGesture, then
 * suspends in PopupGestureDetector.trackPopupGesture with the given PointerInputScope.
 */
package app.progress.actions;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputScope;

public final class SwipePointerHandler implements PointerInputEventHandler {
    public final CoroutineScope scope;
    public final float threshold;
    public final String key;
    /**
     * The three MutableState objects are handed over as the same references, so changes the
     * gesture makes to them are visible to whoever created this handler.
     */
    public final MutableState deleteRevealed;
    public final MutableState swapRevealed;
    public final MutableState dragOffset;

    /** Handler de gestos de swipe. */
    public SwipePointerHandler(CoroutineScope scope, float threshold, String key,
                        MutableState deleteRevealed, MutableState swapRevealed,
                        MutableState dragOffset) {
        super();
        this.scope = scope;
        this.threshold = threshold;
        this.key = key;
        this.deleteRevealed = deleteRevealed;
        this.swapRevealed = swapRevealed;
        this.dragOffset = dragOffset;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        // A new PopupGesture per invoke means a restarted pointer-input block starts with fresh
        // gesture objects while still sharing the same state holders.
        Object outcome = PopupGestureDetector.trackPopupGesture(pointerInputScope, new PopupGesture(this.scope, threshold, key, deleteRevealed, swapRevealed, dragOffset), continuation);
        // The suspension marker is handed back unchanged. Any other outcome becomes the Unit.INSTANCE
        // result.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return Unit.INSTANCE;
    }
}

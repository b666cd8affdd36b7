package app.progress.actions;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class SwipePointerHandler implements PointerInputEventHandler {
    public final im.B scope;
    public final float threshold;
    public final String key;
    public final T0.b0_2 deleteRevealed;
    public final T0.b0_2 swapRevealed;
    public final T0.b0_2 dragOffset;

    /** Handler de gestos de swipe. */
    public SwipePointerHandler(im.B scope, float threshold, String key,
                        T0.b0_2 deleteRevealed, T0.b0_2 swapRevealed,
                        T0.b0_2 dragOffset) {
        super();
        this.scope = scope;
        this.threshold = threshold;
        this.key = key;
        this.deleteRevealed = deleteRevealed;
        this.swapRevealed = swapRevealed;
        this.dragOffset = dragOffset;
    }

    @Override
    public final Object invoke(D1.y_2 pointerInputScope, Ak.f_2 continuation) {
        // PopupGesture receives the same scope and holders, so its writes to the reveal flags and
        // the offset are seen by whoever holds them.
        Object outcome = l0.m_2.o(pointerInputScope, new PopupGesture(this.scope, threshold, key, deleteRevealed, swapRevealed, dragOffset, null), continuation);
        // The suspension marker is handed back unchanged. Any other outcome becomes the wk.D_2.a
        // result.
        if (outcome == Bk.a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return wk.D_2.a;
    }
}

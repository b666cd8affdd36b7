/*
 * Pointer-input handler whose invoke returns Unit immediately without reading the scope, so it
 * never waits for events. Four shared instances differ only in mode.
 */
package app.callbacks5;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoopHandler implements PointerInputEventHandler {
    /**
     * All four instances behave identically in invoke.
     */
    public static final NoopHandler NOOP0 = new NoopHandler(0);
    public static final NoopHandler NOOP1 = new NoopHandler(1);
    public static final NoopHandler NOOP2 = new NoopHandler(2);
    public static final NoopHandler NOOP3 = new NoopHandler(3);

    public final int mode;

    public NoopHandler(int mode) {
        this.mode = mode;
    }

    @Override public Object invoke(PointerInputScope scope, Continuation continuation) {
        return Unit.INSTANCE;
    }
}

/*
 * Turns scroll deltas, packed as two floats in one long, into coroutines that are launched on the
 * stored scope and receive the Animatable. For source 1, U consumes a negative y while the
 * animatable is above zero, and x0 consumes a downward y while two list-state values are zero; K
 * always launches a release coroutine before deferring to the interface default.
 */
package app.callbacks5;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.lazy.LazyListState;

public final class DragSurfaceHandler implements C1.a_2 {
    public final Animatable animatable;
    public final CoroutineScope scope;
    public final LazyListState listState;

    public DragSurfaceHandler(Animatable animatable, CoroutineScope scope, LazyListState listState) {
        this.animatable = animatable;
        this.scope = scope;
        this.listState = listState;
    }

    /**
     * Every call launches a GoalFragment coroutine with the animatable, then returns whatever the
     * interface default K returns for the same arguments.
     */
    @Override public Object K(long consumed, long available, Continuation completion) {
        GoalFragment dragRelease = new GoalFragment(this.animatable, null);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, dragRelease);
        return C1.a_2.super.K(consumed, available, completion);
    }

    @Override public long U(int source, long available) {
        if (source == 1) {
            // Masking with 0xFFFFFFFF keeps the low word, the y value; a long whose low word holds
            // -12.0f gives upwardPull = -12.0.
            float upwardPull = Float.intBitsToFloat((int)(available & 0xFFFFFFFFL));
            // With y = -12.0 and the animatable at 30.0, a FlowCollectorAction is launched and (0,
            // -12) is returned; with the animatable at 0, or with y positive, the result is 0L.
            if (upwardPull < 0.0f && ((Number)this.animatable.getValue()).floatValue() > 0.0f) {
                FlowCollectorAction settleAfterPull = new FlowCollectorAction(upwardPull, null, this.animatable);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, settleAfterPull);
                // Consumes only the vertical pull: x in the high 32 bits, y in the low 32 bits.
                long zeroX = Float.floatToRawIntBits(0.0f);
                return Float.floatToRawIntBits(upwardPull) & 0xFFFFFFFFL | zeroX << 32;
            }
        }
        return 0L;
    }

    @Override public long x0(int source, long consumed, long available) {
        if (source == 1) {
            // isAtTop holds only when both values read through listState.e are zero.
            boolean isAtTop = this.listState.e.b.g() == 0 && this.listState.e.c.g() == 0;
            boolean isDraggingDown = Float.intBitsToFloat((int)(available & 0xFFFFFFFFL)) > 0.0f;
            if (isAtTop && isDraggingDown) {
                SignInResult handInit = new SignInResult(this.animatable, available, null);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, handInit);
                // The whole available delta, on both axes, is reported as consumed.
                return available;
            }
        }
        return 0L;
    }
}

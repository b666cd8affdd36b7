/*
 * Ties nested scrolling to a bar's height offset in state.barState; both scroll callbacks do
 * nothing while canScroll() is false. Negative pre-scroll deltas go to the height offset before
 * the child scrolls, post-scroll deltas move it, and after a fling the bar is settled with the
 * state's fling and snap specs.
 */
package app.chart

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

class SliderNestedScrollConnection(val state: ExportDataExcelContinuation) : NestedScrollConnection {
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        if (state.canScroll()) {
            val barState = state.barState
            // Accumulates every consumed vertical delta, whichever branch follows.
            barState.contentOffset = consumed.y + barState.contentOffset
            if (!(available.y < 0f) && !(consumed.y < 0f)) {
                // Both deltas are non-negative here; only a positive leftover moves the bar, and
                // the change actually applied is returned.
                if (!(available.y > 0f)) {
                    return Offset.Zero
                }
                val oldValue = barState.heightOffset
                barState.heightOffset = available.y + barState.heightOffset
                return Offset(0f, barState.heightOffset - oldValue)
            } else {
                // Scrolling up: follow the consumed delta.
                val oldValue = barState.heightOffset
                barState.heightOffset = consumed.y + barState.heightOffset
                return Offset(0f, barState.heightOffset - oldValue)
            }
        }
        return Offset.Zero
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (state.canScroll()) {
            if (!(available.y > 0f)) {
                val barState = state.barState
                val oldValue = barState.heightOffset
                barState.heightOffset = available.y + barState.heightOffset
                // The whole delta counts as consumed only if the offset changed; a zero delta
                // consumes nothing.
                if (oldValue != barState.heightOffset) {
                    return available.copy(x = 0f)
                }
            }
        }
        return Offset.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        if (available.y > 0f) {
            state.barState.contentOffset = 0f
        }
        val superConsumed = super.onPostFling(consumed, available)
        val settled = SliderFling.settle(
            state.barState,
            available.y,
            state.flingSpec,
            state.snapSpec,
        )
        // Positive leftover velocity first zeroes contentOffset; the result adds what super and
        // settle each consumed.
        return superConsumed + settled
    }
}

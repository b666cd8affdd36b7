/*
 * Computes a scroll-progress fraction from a LazyListState each time it is invoked, so the value
 * is read lazily. While the first item is still the first visible one, the scroll offset into it
 * is divided by rangeEnd minus rangeStart and clamped to [0, 1]. Once any later item is first, the
 * result is 1.
 */
package app.food.screen;


import androidx.compose.foundation.lazy.LazyListState;
import kotlin.ranges.RangesKt;
import kotlin.jvm.functions.Function0;

public final class ProgressFraction implements Function0 {
    public final int mode;
    public final LazyListState state;
    public final float rangeEnd;
    public final float rangeStart;

    public ProgressFraction(LazyListState lazyListState, float rangeEnd, float rangeStart, int mode) {
        this.mode = mode;
        this.state = lazyListState;
        this.rangeEnd = rangeEnd;
        this.rangeStart = rangeStart;
    }

    // Scroll progress in [0, 1] while the first item is visible, 1 otherwise
    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                {
                    LazyListState lazyListState = this.state;
                    // Example: rangeEnd 200, rangeStart 100 and an offset of 50 give 50 / 100 =
                    // 0.5; an offset of 150 gives 1.5, which is clamped to 1. If the two bounds
                    // are equal, a positive offset divides to infinity and clamps to 1.
                    return lazyListState.getFirstVisibleItemIndex() == 0 ? RangesKt.coerceIn(lazyListState.getFirstVisibleItemScrollOffset() / (this.rangeEnd - this.rangeStart), 0.0F, 1.0F) : 1.0F;
                }
            default:
                {
                    LazyListState position = this.state;
                    return position.getFirstVisibleItemIndex() == 0 ? RangesKt.coerceIn(position.getFirstVisibleItemScrollOffset() / (this.rangeEnd - this.rangeStart), 0.0F, 1.0F) : 1.0F;
                }
        }
    }
}

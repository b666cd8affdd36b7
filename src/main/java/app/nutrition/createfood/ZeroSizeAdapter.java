/*
 * Nested-scroll hook that decides, from the list's scroll position, how much leftover scroll and
 * fling this connection consumes. When the first visible index and the offset are both at most 0,
 * it consumes nothing. Otherwise it consumes all that remains. Both methods use the same test, so
 * scroll and fling are treated alike.
 */
package app.nutrition.createfood;

import kotlin.coroutines.Continuation;
import lazy.ScrollableListState;
import nestedscroll.NestedScrollConnection;
import units.Velocity;

public final class ZeroSizeAdapter implements NestedScrollConnection {
    public final ScrollableListState listState;

    public ZeroSizeAdapter(ScrollableListState listState) {
        this.listState = listState;
    }

    @Override
    public final Object onPostFling(long consumed, long available, Continuation continuation) {
        ScrollableListState listState = this.listState;
        // Returned as the consumed velocity. For example, a list at index 3 takes the whole
        // available velocity, while a list at index 0 with offset 0 takes 0.
        long velocity = listState.scrollPosition.firstIndex.getIntValue() <= 0
                && listState.scrollPosition.offsetFraction.getIntValue() <= 0 ? 0L : available;
        return new Velocity(velocity);
    }

    @Override
    public final long onPostScroll(int source, long consumed, long available) {
        ScrollableListState listState = this.listState;
        // At the top, 0 is returned as consumed so the leftover stays with other connections.
        // Below the top, returning available consumes the whole remainder.
        if (listState.scrollPosition.firstIndex.getIntValue() <= 0
                && listState.scrollPosition.offsetFraction.getIntValue() <= 0) {
            return 0L;
        }
        return available;
    }
}

/*
 * Couples a lazy list's scrolling with a bottom sheet's dragging. Any pre-scroll turns sheet
 * dragging off, and after a fling dragging is turned back on only when the list rests at its very
 * top. Neither scroll callback consumes anything; both return 0.
 */
package app.food.screen;

import androidx.compose.foundation.lazy.LazyListState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import app.food.detail.SheetHost;
import kotlin.coroutines.Continuation;

public final class SheetNestedScrollConnection implements NestedScrollConnection {
    public final SheetHost sheet;
    public final LazyListState scrollState;

    public SheetNestedScrollConnection(SheetHost sheet, LazyListState scrollState) {
        this.sheet = sheet;
        this.scrollState = scrollState;
    }

    @Override
    public final Object onPostFling(long consumed, long available, Continuation continuation) {
        LazyListState layoutInfo = this.scrollState;
        // Example: index 0 with offset 12 means the first item is partly scrolled away, so the
        // sheet stays undraggable, while index 0 with offset 0 re-enables it.
        boolean z = layoutInfo.layoutInfo.firstIndexState.value() == 0 && layoutInfo.layoutInfo.offsetState.value() == 0;
        BottomSheetBehavior behavior = this.sheet.bottomSheetBehavior;
        // With no behavior on the host, the list scrolls without changing the sheet.
        if (behavior != null) {
            behavior.setDraggable(z);
        }
        return NestedScrollConnection.super.onPostFling(consumed, available, continuation);
    }

    @Override
    public final long onPreScroll(int source, long consumed) {
        BottomSheetBehavior behavior = this.sheet.bottomSheetBehavior;
        if (behavior != null) {
            behavior.setDraggable(false);
        }
        return 0L;
    }

    @Override
    public final long onPostScroll(int source, long consumed, long available) {
        return 0L;
    }
}

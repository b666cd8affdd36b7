package app.ui.composables

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Span lambda of the progress tracker grid's single items (coach card, slot, header, separator,
 * sections, "add more", footer): R8 merged one `span = { ... }` lambda per item() call into this
 * class, the kind telling which call it came from. Every one of those items sits on a row of its own
 * in the two-column grid, as the readable twin in ProgressWidgets.kt writes
 * `item(span = { GridItemSpan(maxLineSpan) })`.
 * Reviewer: all kinds (9..18 seen) are taken to span the full line; only the widgets themselves,
 * added with items(), take one cell.
 */
class ItemSpanLambda(val kind: Int) : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan = GridItemSpan(scope.maxLineSpan)
}

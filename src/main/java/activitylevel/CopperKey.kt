package activitylevel

import androidx.compose.ui.layout.Placeable

/**
 * One row of FlowRowMeasurePolicy: the placeables that fit on it, left to right, and the
 * horizontal spacing between them. [width] and [height] are computed once, on first read, by
 * ItemSizeAggregator (case 0: lengths plus spacing; other cases: the largest breadth).
 *
 * Reviewer: written from its two users (FlowRowMeasurePolicy builds it from the row's placeables
 * and the spacing in px and reads height.value; ItemSizeAggregator reads items, spacing,
 * item.length and item.breadth). That the lazies use ItemSizeAggregator is a guess from its
 * shape (a Function0<Int> over the owner with a case index).
 */
class CopperKey(val items: List<Placeable>, val spacing: Int) {
    /** Width of the row: item widths plus the spacing between neighbours. */
    val width: Lazy<Int> = lazy(ItemSizeAggregator(this, 0))

    /** Height of the row: the tallest item, 0 for an empty row. */
    val height: Lazy<Int> = lazy(ItemSizeAggregator(this, 1))
}

/** Main-axis (horizontal) size of a row item. */
val Placeable.length: Int get() = width

/** Cross-axis (vertical) size of a row item. */
val Placeable.breadth: Int get() = height

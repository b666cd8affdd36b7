/*
 * Subcompose measure function for meal cards. It estimates each card's height as baseSize plus
 * itemSize per food and assigns cards greedily by that estimate. When a column's estimate exceeds
 * the available height, each card there gets a proportional share and shows only the foods that
 * fit, with the rest counted as remaining. Each card is then subcomposed with its display info and
 * measured at column width with that height cap. Cards are stacked per column, and the layout
 * height is the taller column clamped to the max height.
 */
package app.progress.ui

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.layout.SubcomposeMeasureScope
import app.callbacks5.ShimmerContent
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * Measure policy that stacks meal cards into the shorter of two columns.
 */
class FlowRowMeasurePolicy(
    private val density: Density,
    private val children: ArrayList<SimpleMealInformation>,
    private val horizontalSpacing: Float,
    private val verticalSpacing: Float,
    private val baseSize: Int,
    private val itemSize: Int,
    private val expandSpacing: Int,
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val scope = p1 as SubcomposeMeasureScope
        val constraints = p2 as Constraints
        val density = density
        val children = children
        // Spacing in dp becomes whole pixels, e.g. 8 dp at density 2.0 gives 16 px.
        val hSpacingPx = with(density) { horizontalSpacing.dp.roundToPx() }
        val vSpacingPx = with(density) { verticalSpacing.dp.roundToPx() }
        
        val availableWidth = constraints.maxWidth
        // Two equal columns share the width minus one gap: maxWidth 1000 px with a 16 px gap gives
        // 492 px each, and integer division drops any odd pixel.
        val columnWidth = (availableWidth - hSpacingPx) / 2
        
        val spacing = constraints
        val availableHeight = spacing.maxHeight
        
        // Calculate item heights for each child
        val heights = ArrayList<Int>(children.size)
        for (child in children) {
            val itemCount = child.simpleFoods.size
            // Height is estimated, not measured: baseSize 100 and itemSize 40 with 3 foods gives
            // 220.
            heights.add(baseSize + itemCount * itemSize)
        }
        
        // Distribute children across columns
        val columns = List(2) { ArrayList<Int>() }
        val columnHeights = IntArray(2)
        
        // The strict comparison sends ties to column 0. With heights 220, 140, 100 and a 16 px
        // gap, card 0 goes to column 0 (236), card 1 to column 1 (156), and card 2 to column 1
        // (272).
        for (i in children.indices) {
            // Find shortest column
            var minCol = 0
            var minHeight = columnHeights[0]
            for (col in 1..1) {
                if (columnHeights[col] < minHeight) {
                    minHeight = columnHeights[col]
                    minCol = col
                }
            }
            
            columns[minCol].add(i)
            // The gap is added after each card, so each running total carries one trailing gap.
            columnHeights[minCol] += heights[i] + vSpacingPx
        }
        
        // Calculate display amounts for each child
        val itemDisplayInfo = arrayOfNulls<MealCardDisplayInfo>(children.size)
        // Default info shows every food with none remaining; the column pass below rewrites the
        // entry for each card, since every card sits in one column.
        for (i in children.indices) {
            itemDisplayInfo[i] = MealCardDisplayInfo(
                children[i],
                children[i].simpleFoods.size,
                0
            )
        }
        
        // Check if we need to limit items per column
        for (columnItems in columns) {
            // n cards have n−1 gaps; for an empty column, -1 is raised to 0, so nothing is
            // subtracted.
            val availableColumnHeight = availableHeight - (columnItems.size - 1).coerceAtLeast(0) * vSpacingPx
            val totalColumnHeight = columnItems.sumOf { heights[it] }
            
            if (totalColumnHeight > availableColumnHeight) {
                // Need to limit items
                for (childIdx in columnItems) {
                    // The share is proportional to the estimate: with 500 px available and 700
                    // estimated in total, a 220 px card gets (500 × 220/700).toInt() = 157.
                    val allocatedHeight = (availableColumnHeight * (heights[childIdx].toFloat() / totalColumnHeight)).toInt()
                    val child = children[childIdx]
                    val totalItems = child.simpleFoods.size
                    // All foods are shown if they fit below baseSize; otherwise the room after
                    // baseSize and expandSpacing is split into rows, kept between 1 and the food
                    // count. With 157, base 100, expand 20 and item 40 for 3 foods, 37/40 gives 0,
                    // raised to 1 shown with 2 remaining.
                    val maxItems = if (totalItems == 0) 0
                        else if (totalItems * itemSize <= allocatedHeight - baseSize) totalItems
                        else {
                            val availableForItems = allocatedHeight - baseSize - expandSpacing
                            ((availableForItems.toFloat() / itemSize).toInt()).coerceAtLeast(1).coerceAtMost(totalItems)
                        }
                    itemDisplayInfo[childIdx] = MealCardDisplayInfo(
                        child,
                        maxItems,
                        totalItems - maxItems
                    )
                }
            } else {
                for (childIdx in columnItems) {
                    itemDisplayInfo[childIdx] = MealCardDisplayInfo(
                        children[childIdx],
                        children[childIdx].simpleFoods.size,
                        0
                    )
                }
            }
        }
        
        // Calculate heights for expanded layout
        val expandedHeights = children.indices.map { idx ->
            val info = itemDisplayInfo[idx]!!
            // This is the measurement height cap: the base plus the shown rows, plus expandSpacing
            // only when foods stay hidden.
            baseSize + info.itemsToShow * itemSize + (if (info.remainingCount > 0) expandSpacing else 0)
        }
        
        // Measure each card
        val placeables = children.indices.map { idx ->
            val info = itemDisplayInfo[idx]!!
            // ShimmerContent mode 2 draws the meal card section for info.
            scope.subcompose(idx) { ShimmerContent(info, 2).invoke(currentComposer, 0) }.first().measure(
                Constraints(columnWidth, columnWidth, 0, expandedHeights[idx])
            )
        }
        
        // Calculate positions for each column
        val positions = mutableListOf<Triple<Int, Int, Int>>()
        // Each column's y starts at 0 and moves down by each measured card height plus the gap.
        val columnYOffsets = IntArray(2)
        
        for ((colIdx, columnItems) in columns.withIndex()) {
            for (childIdx in columnItems) {
                // A lone card is centred horizontally; otherwise column 1 starts one column width
                // plus one gap from the left.
                val x = if (children.size == 1) (availableWidth - columnWidth) / 2 else (columnWidth + hSpacingPx) * colIdx
                positions.add(Triple(childIdx, x, columnYOffsets[colIdx]))
                columnYOffsets[colIdx] += placeables[childIdx].height + vSpacingPx
            }
        }
        
        // The trailing gap is removed. With no cards, 0 − gap is raised to 0, and the result never
        // exceeds the max height.
        val layoutHeight = (maxOf(columnYOffsets[0], columnYOffsets[1]) - vSpacingPx).coerceAtLeast(0).coerceAtMost(availableHeight)
        
        // Each card is placed at its column's x and running y.
        return scope.layout(availableWidth, layoutHeight, emptyMap()) {
            for ((childIdx, x, y) in positions) placeables[childIdx].place(x, y)
        }
    }
}

package app.food.screen

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToMonth(
    scrollState: LazyListState,
    targetYear: Int,
    startYear: Int,
    targetMonth: Int,
    startMonth: Int
) {
    // Months from start to target, e.g. start 2023-11 and target 2024-02 give 1*12 + (2-11) = 3,
    // so index 7.
    val monthDifference = (targetYear - startYear) * 12 + (targetMonth - startMonth)
    println("MONTH DIFFERENCE $monthDifference targetMonth $targetMonth")
    // Each month takes two list items, so the month sits at the odd index after its header.
    val index = monthDifference * 2 + 1
    println(
        "Scrolling to month: Target Month: $targetMonth, Target Year: $targetYear" +
            ", Start Month: $startMonth, Start Year: $startYear" +
            ", Month Difference: $monthDifference, Index: $index"
    )

    // A target before the start month gives a negative index, which is clamped to the first item.
    if (index >= 0) {
        scrollState.scrollToItem(index)
    } else {
        println("Negative scroll index, scrolling to start.")
        scrollState.scrollToItem(0)
    }
}

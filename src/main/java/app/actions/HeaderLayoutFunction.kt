package app.actions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

fun HeaderLayoutFunction(
    paddingStart: Float,
    paddingEnd: Float,
    paddingTop: Float,
    paddingBottom: Float,
    headerData: MealHeaderData,
    color: Color,
    changedFlags: Int
): @Composable () -> Unit {
    // The lowest changed bit forces MealStatsLabel to recompose on restart, and the second
    // argument is ignored.
    return { MealStatsLabel(paddingStart, paddingEnd, paddingTop, paddingBottom, headerData, color) }
}

package app.actions

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color

fun HeaderLayoutFunction(
    paddingStart: Float,
    paddingEnd: Float,
    paddingTop: Float,
    paddingBottom: Float,
    headerData: MealHeaderData,
    color: Color,
    changedFlags: Int
): (Composer, Int) -> Unit {
    // The lowest changed bit forces MealStatsLabel to recompose on restart, and the second
    // argument is ignored.
    return { composer: Composer, i: Int -> MealStatsLabel(paddingStart, paddingEnd, paddingTop, paddingBottom, headerData, color, composer, updateChangedFlags(changedFlags or 1)) }
}

/*
 * Returns a composable lambda that renders MealMacrosLine with the given paddings, header data and
 * font size once composed.
 */
package app.actions

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit

fun HeaderLayoutFunction(
    paddingStart: Float,
    paddingEnd: Float,
    paddingTop: Float,
    paddingBottom: Float,
    headerData: MealHeaderData,
    fontSize: TextUnit,
    changedFlags: Int
): @Composable () -> Unit {
    return { MealMacrosLine(paddingStart, paddingEnd, paddingTop, paddingBottom, headerData, fontSize) }
}

/*
 * Scrolls a lazy list to the entry for the month containing a given date. It returns without
 * scrolling for a null date, an empty position map, or a month label that is not among the map's
 * keys.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import utils.ResourceUtils
import java.util.Calendar
import java.util.Date

suspend fun scrollToMonth(dateToScroll: Date?, context: Context, listState: LazyListState, monthsPosition: MutableState<Map<String, Int>>) {
    val targetDate = dateToScroll ?: return
    if (monthsPosition.value.isEmpty()) return

    val calendar = Calendar.getInstance()
    calendar.time = targetDate
    val month = calendar.get(Calendar.MONTH)
    val year = calendar.get(Calendar.YEAR)

    val monthString = "${ResourceUtils.getMonthName(month, context)} $year"

    val keys = monthsPosition.value.keys
    // The key must equal the localized month name and the year exactly, and its position follows
    // the map's key iteration order, not the stored Int values.
    val index = keys.indexOf(monthString)

    // Index 3, for example, scrolls to item 7.
    if (index != -1) {
        // Each month takes two items in the list
        listState.scrollToItem(index * 2 + 1)
    }
}

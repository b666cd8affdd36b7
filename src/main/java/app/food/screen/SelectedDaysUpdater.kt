/*
 * Updates a shared Compose date list: kind 0 replaces it with the distinct start-of-day dates, and
 * any other kind appends the input as is.
 */
package app.food.screen

import androidx.compose.runtime.snapshots.SnapshotStateList
import app.weight.data.startOfDay
import java.util.Date

class SelectedDaysUpdater(private val kind: Int, private val selectedDays: SnapshotStateList<Date>) : (List<java.util.Date>) -> Unit {
    override fun invoke(availableDates: List<java.util.Date>) {
        if (kind == 0) {
            // Mapped before clearing, so the input may also be the selection itself.
            val days = availableDates.map { it.startOfDay() }.distinct()
            selectedDays.clear()
            selectedDays.addAll(days)
        } else {
            // Appends without normalizing or removing duplicates, so a date already present is
            // added again.
            selectedDays.addAll(availableDates)
        }
    }
}

package app.chart3

import macros.RangeStatus
import java.time.LocalDate
import androidx.compose.ui.graphics.Color

data class ChartEntryLegacy(
    val uid: String,
    val date: LocalDate,
    val value: Double,
    val targetValue: Float? = null,
    val valueIsInRange: RangeStatus? = null,
    val customColor: Color? = null,
    val showImageInTop: Boolean = false,
) {
    /** The day's goal, as the progress view model reads it. */
    val goal: Float? get() = targetValue

    /** The entry's id ([uid]), as the click handlers log it. */
    val id: String get() = uid

    /**
     * Same result as copy(date = newDate): every field except date carries over unchanged.
     */
    fun copyWithDate(newDate: LocalDate): ChartEntryLegacy = ChartEntryLegacy(
        uid = this.uid,
        date = newDate,
        value = this.value,
        targetValue = this.targetValue,
        valueIsInRange = this.valueIsInRange,
        customColor = this.customColor,
        showImageInTop = this.showImageInTop
    )

    companion object {
        /** [entry] moved to [newDate]. */
        @JvmStatic
        fun withDate(entry: ChartEntryLegacy, newDate: LocalDate): ChartEntryLegacy = entry.copyWithDate(newDate)
    }
}

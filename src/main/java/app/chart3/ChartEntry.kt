package app.chart3

import java.time.LocalDate

data class ChartEntry(
    val xValue: LocalDate,
    val yValuesData: List<ChartEntryDetails>,
) {
    /**
     * Rebuilt on every read; index i is yValuesData[i].yValue, the value for line i.
     */
    val yValues: ArrayList<Float>
        get() = yValuesData.mapTo(ArrayList(yValuesData.size)) { it.yValue }

    /** The entry's day (the x value), under the name the drag handlers read. */
    val date: LocalDate
        get() = xValue
}

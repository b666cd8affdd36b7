package app.meal.sync

import app.chart3.ChartEntryLegacy
import java.time.LocalDate
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

/** Orderings chosen by sort key: date directions. */
class SortKeyComparatorTest {
    @Suppress("UNCHECKED_CAST")
    private fun <T> List<T>.sortedByKey(key: Int): List<T> = sortedWith(SortKeyComparator(key) as Comparator<T>)

    @Test fun key11PutsNewestDateFirstAndKey15OldestFirst() {
        val old = Date(1_000L)
        val new = Date(2_000L)
        assertEquals(listOf(new, old), listOf(old, new).sortedByKey(11))
        assertEquals(listOf(old, new), listOf(new, old).sortedByKey(15))
    }

    @Test fun chartEntriesNewestFirst() {
        val may = ChartEntryLegacy("a", LocalDate.of(2024, 5, 1), 70.0)
        val june = ChartEntryLegacy("b", LocalDate.of(2024, 6, 1), 71.0)
        assertEquals(listOf(june, may), listOf(may, june).sortedByKey(18))
    }
}
